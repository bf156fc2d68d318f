/*
 * Fragment-scoped Dagger module for the history screen: the fragment passed in provides the
 * adapter's context and acts as the presenter's view, while Dagger injects the device and RxBus.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.mvp.home.history.HistoryAdapter
import org.telvemex.cxj.mvp.home.history.HistoryFragment
import org.telvemex.cxj.presenter.HistoryPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class HistoryModule(private val mView: HistoryFragment) {

    @Provides
    @PerFragment
    fun provideAdapter(): HistoryAdapter = HistoryAdapter(mView.mContext)

    @Provides
    @PerFragment
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): HistoryPresenter = HistoryPresenter(mView, device, rxBus)
}
