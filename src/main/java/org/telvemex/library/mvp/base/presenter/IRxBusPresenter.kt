/*
 * Base presenter that registers itself on the RxBus when init runs and unregisters in destroy. Its
 * subscriptions are tied to the view's lifecycle provider.
 */
package org.telvemex.library.mvp.base.presenter

import org.telvemex.library.mvp.base.view.IBaseView
import org.telvemex.library.rxbus.RxBus

abstract class IRxBusPresenter(val view: IBaseView, val rxBus: RxBus) : IBasePresenter {
    override fun init() {
        registerRxBus()
    }

    fun registerRxBus() {
        rxBus.register(this, view.lifecycleProvider)
    }

    fun unregisterRxBus() {
        rxBus.unRegister(this)
    }

    override fun destroy() {
        super.destroy()
        unregisterRxBus()
    }
}
