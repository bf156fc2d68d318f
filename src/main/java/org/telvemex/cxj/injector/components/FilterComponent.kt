/*
 * Fragment-scoped Dagger component that injects FilterFragment from FilterModule plus the bindings
 * AppComponent exposes. An AppComponent instance must be supplied when building it.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.FilterModule
import org.telvemex.cxj.mvp.home.filter.FilterFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [FilterModule::class], dependencies = [AppComponent::class])
interface FilterComponent {
    fun inject(fragment: FilterFragment)
}
