/*
 * Fragment-scoped component built only from DesktopNamingModule, with no dependency on
 * DesktopAppComponent. It injects DesktopNamingFragment.
 */
package org.telvemex.desktop.injector.components

import dagger.Component
import org.telvemex.desktop.injector.modules.DesktopNamingModule
import org.telvemex.desktop.mvp.add.fragment.DesktopNamingFragment
import org.telvemex.library.injector.annotation.PerFragment

@Component(modules = arrayOf(DesktopNamingModule::class))
@PerFragment
interface DesktopNamingComponent {
    fun inject(desktopNamingFragment: DesktopNamingFragment)
}
