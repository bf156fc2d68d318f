/*
 * Fragment-scoped Dagger component that injects DeviceScanFragment from ScanModules alone. With no
 * dependencies, AppComponent's bindings are not visible to it.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.ScanModules
import org.telvemex.cxj.mvp.add.fragment.DeviceScanFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [ScanModules::class])
interface ScanComponent {
    fun inject(fragment: DeviceScanFragment)
}
