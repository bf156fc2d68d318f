/*
 * Fragment-scoped Dagger module that creates one WaterStatisticsPresenter per fragment scope from
 * the constructor's view and the device and RxBus that Dagger resolves.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.contact.WaterStatisticsContact
import org.telvemex.cxj.presenter.WaterStatisticsPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class WaterStatisticsModule(private val mView: WaterStatisticsContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): WaterStatisticsPresenter = WaterStatisticsPresenter(mView, device, rxBus)
}
