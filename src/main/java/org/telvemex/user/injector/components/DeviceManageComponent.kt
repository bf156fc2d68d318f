/*
 * Dagger component that fills DeviceManageFragment's injected fields from DeviceManageModule.
 * ApplicationComponent must expose the RxBus that the module's presenter provider takes.
 */
package org.telvemex.user.injector.components

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.user.injector.modules.DeviceManageModule
import org.telvemex.user.mvp.home.manage.DeviceManageFragment

@PerFragment
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [DeviceManageModule::class]
)
interface DeviceManageComponent {

    /**
     * The parameter type is exactly DeviceManageFragment, and Dagger injects only the fields
     * declared for that type.
     */
    fun inject(fragment: DeviceManageFragment)

}
