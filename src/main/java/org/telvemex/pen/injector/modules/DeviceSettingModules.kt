/*
 * Dagger module that holds a SettingFragment and supplies one SettingPresenter per fragment scope,
 * passing in the fragment as the view and the device and RxBus from PenAppComponent.
 */
package org.telvemex.pen.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus
import org.telvemex.pen.contact.DeviceSettingContact
import org.telvemex.pen.mvp.setting.SettingFragment
import org.telvemex.pen.mvp.setting.SettingPresenter

@Module
class DeviceSettingModules(private val mView: SettingFragment) {

    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice,
                         rxBus: RxBus): SettingPresenter {
        // The cast types the presenter against the contract, and it throws ClassCastException if
        // SettingFragment does not implement DeviceSettingContact.View.
        return SettingPresenter(mView as DeviceSettingContact.View, device, rxBus)
    }

}
