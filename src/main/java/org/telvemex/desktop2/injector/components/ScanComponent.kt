/*
 * Injects DeviceScanFragment from ScanModules only; with no AppComponent dependency, its presenter
 * fetches RxBus from App directly.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.ScanModules
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(modules = [(ScanModules::class)])
interface ScanComponent {
    fun inject(fragment: DeviceScanFragment)
}
