/*
 * Fragment-scoped component for FilterFragment; FilterModule's presenter gets its device and RxBus
 * from AppComponent's provision methods, so it sees the same singletons.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.FilterModule
import org.telvemex.desktop2.mvp.home.filter.FilterFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(dependencies = [(AppComponent::class)],
        modules = [(FilterModule::class)])
interface FilterComponent {
    fun inject(fragment: FilterFragment)
}
