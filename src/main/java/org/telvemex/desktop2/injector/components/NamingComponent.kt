/*
 * Injects DeviceNamingFragment from NamingModule alone; with no AppComponent dependency, only the
 * bindings that module provides are available.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.NamingModule
import org.telvemex.desktop2.mvp.add.fragment.DeviceNamingFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [(NamingModule::class)])
interface NamingComponent {
    fun inject(fragment: DeviceNamingFragment)
}
