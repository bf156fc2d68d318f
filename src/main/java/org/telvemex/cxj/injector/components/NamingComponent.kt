/*
 * Fragment-scoped Dagger component that injects DeviceNamingFragment from NamingModule alone. With
 * no dependencies, AppComponent's bindings are not visible to it.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.NamingModule
import org.telvemex.cxj.mvp.add.fragment.DeviceNamingFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [NamingModule::class])
interface NamingComponent {
    fun inject(fragment: DeviceNamingFragment)
}
