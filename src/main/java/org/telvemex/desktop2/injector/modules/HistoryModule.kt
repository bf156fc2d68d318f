/*
 * Provides HistoryFragment's adapter and presenter, each cached once per HistoryComponent; it
 * takes the concrete fragment because the adapter needs the fragment's mContext.
 */
package org.telvemex.desktop2.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop2.mvp.home.history.HistoryAdapter
import org.telvemex.desktop2.mvp.home.history.HistoryFragment
import org.telvemex.desktop2.mvp.home.presenter.HistoryPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class HistoryModule(private val mView: HistoryFragment) {
    @PerFragment
    @Provides
    fun provideAdapter(): HistoryAdapter {
        // mContext is read when the adapter is first requested, so the adapter gets whatever value
        // it holds at that moment.
        return HistoryAdapter(mView.mContext)
    }

    @PerFragment
    @Provides
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): HistoryPresenter {
        return HistoryPresenter(mView, device, rxBus)
    }
}
