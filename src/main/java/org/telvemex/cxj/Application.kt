/*
 * Holds the process-wide Application instance and a Dagger AppComponent built around whichever
 * IotDeviceDetail was last passed to inject. Reading device or appComponent before inject runs
 * throws, because both are lateinit.
 */
package org.telvemex.cxj

import org.telvemex.cxj.injector.components.AppComponent
import org.telvemex.cxj.injector.components.DaggerAppComponent
import org.telvemex.cxj.injector.modules.AppModule
import org.telvemex.library.IApp
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.User

class Application : IApp() {
    companion object {
        lateinit var instance: Application
        @JvmStatic
        lateinit var appComponent: AppComponent
    }

    lateinit var device: IotDeviceDetail

    override fun onInit() {
        instance = this
    }

    /**
     * The double-bang throws if app.user is null.
     */
    val user_2: User
        get() = app.user!!

    /**
     * Each call replaces both the stored device and the shared static component.
     */
    fun inject(device: IotDeviceDetail) {
        this.device = device
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(device))
            .build()
    }
}
