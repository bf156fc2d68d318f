/*
 * Holds the OTA view and builds its presenter from that view plus the injected RxBus; @PerFragment
 * keeps one presenter per DeviceOtaComponent instance.
 */
package org.telvemex.desktop2.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop2.contact.DeviceOtaContact
import org.telvemex.desktop2.mvp.home.presenter.DeviceOtaPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.rxbus.RxBus

@Module
class DeviceOtaModule(private val mView: DeviceOtaContact.View) {
    @PerFragment
    @Provides
    fun providePresenter(rxBus: RxBus): DeviceOtaPresenter {
        return DeviceOtaPresenter(mView, rxBus)
    }
}
