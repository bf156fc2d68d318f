/*
 * Fragment-scoped Dagger module that supplies a MonthReportPresenter built from the constructor's
 * view plus the device and RxBus that Dagger resolves from other modules.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.contact.MonthReportContact
import org.telvemex.cxj.presenter.MonthReportPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class MonthReportModule(private val mView: MonthReportContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): MonthReportPresenter = MonthReportPresenter(mView, device, rxBus)
}
