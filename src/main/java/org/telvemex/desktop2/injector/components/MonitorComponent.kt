/*
 * Injects MainFragment with MonitorModule's presenter; appComponent() returns the AppComponent
 * this component was built on, which lets callers reach the app-wide bindings.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.MonitorModule
import org.telvemex.desktop2.mvp.home.main.MainFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(dependencies = [(AppComponent::class)],
        modules = [(MonitorModule::class)])
interface MonitorComponent {
    fun appComponent(): AppComponent

    fun inject(fragment: MainFragment)
}
