/*
 * Presenter lifecycle hooks init and destroy, both no-ops by default.
 */
package org.telvemex.library.mvp.base.presenter

interface IBasePresenter {
    fun init(){}

    fun destroy(){}
}
