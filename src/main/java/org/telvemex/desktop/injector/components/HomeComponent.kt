/*
 * Activity-scoped component built from HomeModule and DesktopAppComponent. A single component type
 * injects both MainActivity and SettingsFragment.
 */
package org.telvemex.desktop.injector.components

import dagger.Component
import org.telvemex.desktop.injector.modules.HomeModule
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.desktop.mvp.settings.SettingsFragment
import org.telvemex.library.injector.annotation.PerActivity

@Component(dependencies = arrayOf(DesktopAppComponent::class), modules = arrayOf(HomeModule::class))
@PerActivity
interface HomeComponent {
    fun inject(mainActivity: MainActivity)
    fun inject(settingsFragment: SettingsFragment)
}
