/*
 * Fragment-scoped Dagger component that injects SettingFragment, using DeviceSettingModules for
 * the presenter and the objects that PenAppComponent exposes.
 */
package org.telvemex.pen.injector.component

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.pen.injector.modules.DeviceSettingModules
import org.telvemex.pen.mvp.setting.SettingFragment

@PerFragment
@Component(dependencies = arrayOf(PenAppComponent::class),
        modules = arrayOf(DeviceSettingModules::class))
interface DeviceSettingComponent {

    fun inject(fragment: SettingFragment)

}
