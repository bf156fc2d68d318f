/*
 * Activity-scoped component that injects both MainActivity and SettingsFragment through
 * HomeModule, so injections from one component instance share the same cached presenter and pager
 * adapter.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.HomeModule
import org.telvemex.desktop2.mvp.home.MainActivity
import org.telvemex.desktop2.mvp.settings.SettingsFragment
import org.telvemex.library.injector.annotation.PerActivity

@PerActivity
@Component(dependencies = [(AppComponent::class)],
        modules = [(HomeModule::class)])
interface HomeComponent {
    fun inject(activity: MainActivity)

    fun inject(fragment: SettingsFragment)
}
