/*
 * Fragment-scoped component that injects DeviceOtaFragment, taking RxBus from AppComponent so
 * DeviceOtaModule's presenter uses the app-wide bus.
 */
package org.telvemex.desktop2.injector.components

import dagger.Component
import org.telvemex.desktop2.injector.modules.DeviceOtaModule
import org.telvemex.desktop2.mvp.ota.DeviceOtaFragment
import org.telvemex.library.injector.annotation.PerFragment

@PerFragment
@Component(dependencies = [AppComponent::class],
        modules = [DeviceOtaModule::class])
interface DeviceOtaComponent {
    fun inject(fragment: DeviceOtaFragment)
}
