/*
 * Holds the process-wide application instance and the Dagger component. inject must run before
 * device or appComponent is read, or the lateinit access throws.
 */
package org.telvemex.desktop2

import org.telvemex.desktop2.injector.components.AppComponent
import org.telvemex.desktop2.injector.components.DaggerAppComponent
import org.telvemex.desktop2.injector.modules.AppModule
import org.telvemex.library.IApp
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.User

class Application : IApp() {

    companion object {
        lateinit var instance: Application
        @JvmStatic
        lateinit var appComponent: AppComponent
    }

    /**
     * Throws NullPointerException through the !! when app.user is null.
     */
    fun getUser_2(): User {
        return app.user!!
    }

    lateinit var device: IotDeviceDetail

    override fun onInit() {
        instance = this
    }

    fun inject(device: IotDeviceDetail) {
        this.device = device
        // Replaces the component on each call, so it is built from the latest device.
        appComponent = DaggerAppComponent.builder().appModule(AppModule(device)).build()
    }
}
