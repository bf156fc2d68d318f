/*
 * Dagger component that injects SettingsFragment from SettingsModule plus AppComponent's exposed
 * bindings. It carries the activity scope rather than the fragment scope.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.SettingsModule
import org.telvemex.cxj.mvp.settings.SettingsFragment
import org.telvemex.library.injector.annotation.PerActivity

@PerActivity
@Component(modules = [SettingsModule::class], dependencies = [AppComponent::class])
interface SettingsComponent {
    fun inject(fragment: SettingsFragment)
}
