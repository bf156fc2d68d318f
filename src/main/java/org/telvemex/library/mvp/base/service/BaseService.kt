/*
 * Service base that lets a subclass register on the application RxBus, taken from
 * App.appComponent. The lifecycle provider it registers with is built around this service.
 */
package org.telvemex.library.mvp.base.service

import org.telvemex.library.App
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.library.rxbus.RxBus

abstract class BaseService : RxService() {
    private var provider: RxBus.MyLifecycleProvider? = null
    protected val appComponent: ApplicationComponent
        get() = App.appComponent

    fun registerRxbus() {
        appComponent.rxBus.register(this, getLifecycleProvider())
    }

    fun unRegisterRxbus() {
        appComponent.rxBus.unRegister(this)
    }

    private fun getLifecycleProvider(): RxBus.MyLifecycleProvider {
        // The provider is built once on first use and then reused, so every registration shares
        // the same one.
        if (provider == null) provider = RxBus.MyLifecycleProvider().setActivityProvider(this)
        return provider!!
    }
}
