/*
 * Holds the app-wide singleton and the desktop Dagger graph. onInit stores the instance. inject
 * must then run with a device before device or desktopAppComponent is read, because both are
 * lateinit and throw until they are assigned.
 */
package org.telvemex.desktop

import org.telvemex.desktop.injector.components.DaggerDesktopAppComponent
import org.telvemex.desktop.injector.components.DesktopAppComponent
import org.telvemex.desktop.injector.modules.DesktopAppModule
import org.telvemex.library.IApp
import org.telvemex.library.model.User
import org.telvemex.library.model.YimuDevice

class Application : IApp() {

    companion object {
        lateinit var instance: Application

        // def class that injects the components defines modules and dependencies
        @JvmStatic
        lateinit var desktopAppComponent: DesktopAppComponent

    }

    lateinit var device : YimuDevice

    /**
     * Throws if app.user is null.
     */
    override val user: User
        get() = app.user!!

    override fun onInit() {
        instance = this
    }

    // builder design pattern
    fun inject(device: YimuDevice){
        this.device = device
        // Each call builds a new graph around the given device and replaces any component built
        // before.
        desktopAppComponent = DaggerDesktopAppComponent
                .builder()
                .desktopAppModule(DesktopAppModule(device))
                .build()
    }

}
