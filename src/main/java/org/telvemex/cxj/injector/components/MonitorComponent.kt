/*
 * Fragment-scoped Dagger component that injects MainFragment from MonitorModule and AppComponent.
 * Through appComponent() it also hands back the dependency it was built with.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.MonitorModule
import org.telvemex.cxj.mvp.home.main.MainFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [MonitorModule::class], dependencies = [AppComponent::class])
interface MonitorComponent {
    fun inject(fragment: MainFragment)
    fun appComponent(): AppComponent
}
