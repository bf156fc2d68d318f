package org.telvemex.desktop.injector.components

import dagger.Component
import org.telvemex.desktop.injector.modules.MonitorModule
import org.telvemex.desktop.mvp.home.main.MainFragment
import org.telvemex.library.injector.annotation.PerFragment

/**
 * When built from Application.desktopAppComponent, Application.inject must have run first or
 * building throws.
 */
@Component(dependencies = arrayOf(DesktopAppComponent::class), modules = arrayOf(MonitorModule::class))
@PerFragment
interface MonitorComponent {
    // activities and fragments can consume object
    // but you need a function to expose the object to user
    fun appComponent() : DesktopAppComponent
    fun inject(mainFragment: MainFragment)
}
