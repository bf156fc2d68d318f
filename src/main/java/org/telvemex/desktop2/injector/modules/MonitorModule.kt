/*
 * Builds MonitorPresenter from the view held here plus the device and RxBus that Dagger takes from
 * AppComponent, one instance per MonitorComponent.
 */
package org.telvemex.desktop2.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop2.contact.MonitorContact
import org.telvemex.desktop2.mvp.home.presenter.MonitorPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class MonitorModule(private val mView: MonitorContact.View) {
    @Provides
    @PerFragment
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): MonitorPresenter {
        return MonitorPresenter(mView, device, rxBus)
    }
}
