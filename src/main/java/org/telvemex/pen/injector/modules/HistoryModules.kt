/*
 * Module that holds a HistoryFragment and provides a HistoryPresenter and a HistoryAdapter, each
 * cached per fragment scope. The presenter gets the device from PenAppComponent and the fragment
 * cast to the history view contract.
 */
package org.telvemex.pen.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.pen.contact.HistoryContact
import org.telvemex.pen.mvp.history.HistoryAdapter
import org.telvemex.pen.mvp.history.HistoryFragment
import org.telvemex.pen.mvp.history.HistoryPresenter

@Module
class HistoryModules(private val mView: HistoryFragment) {

    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice): HistoryPresenter {
        return HistoryPresenter(mView as HistoryContact.View, device)
    }

    @Provides
    @PerFragment
    fun provideAdapter(): HistoryAdapter {
        // mContext is read when the adapter is first provided, not when the module is created.
        return HistoryAdapter(mView.mContext)
    }

}
