/*
 * Fragment-scoped component that injects FilterFragment from FilterModule and from what
 * DesktopAppComponent exposes. That parent graph must already exist.
 */
package org.telvemex.desktop.injector.components

import dagger.Component
import org.telvemex.desktop.injector.modules.FilterModule
import org.telvemex.desktop.mvp.home.filter.FilterFragment
import org.telvemex.library.injector.annotation.PerFragment

@Component(dependencies = arrayOf(DesktopAppComponent::class), modules = arrayOf(FilterModule::class))
@PerFragment
interface FilterComponent {
    fun inject(filterFragment: FilterFragment)
}
