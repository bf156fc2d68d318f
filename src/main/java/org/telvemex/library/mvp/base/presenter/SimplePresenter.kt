/*
 * Open presenter whose init and destroy only call the empty defaults.
 */
package org.telvemex.library.mvp.base.presenter

open class SimplePresenter : IBasePresenter {

    override fun init() {
        super.init()
    }

    override fun destroy() {
        super.destroy()
    }
}
