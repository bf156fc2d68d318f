/*
 * Fragment-scoped Dagger module that creates one MonitorPresenter per fragment scope from the
 * given view and the device and RxBus that Dagger injects.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.contact.MonitorContact
import org.telvemex.cxj.presenter.MonitorPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class MonitorModule(private val mView: MonitorContact.View) {
    @Provides
    @PerFragment
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): MonitorPresenter = MonitorPresenter(mView, device, rxBus)

}
