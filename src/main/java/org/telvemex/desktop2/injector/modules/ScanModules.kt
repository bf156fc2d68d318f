/*
 * Provides the scan screen's presenter and Desktop2ScanAdapter, each cached once per ScanComponent
 * instance.
 */
package org.telvemex.desktop2.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop2.mvp.add.adapter.Desktop2ScanAdapter
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanFragment
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanPresenter
import org.telvemex.library.App
import org.telvemex.library.injector.annotation.PerFragment

@Module
class ScanModules(private val mView: DeviceScanFragment) {

    @PerFragment
    @Provides
    fun providePresenter(): DeviceScanPresenter {
        // RxBus comes from App.getInstance() rather than a parameter, because ScanComponent has no
        // AppComponent dependency to inject it.
        return DeviceScanPresenter(mView, App.getInstance().getRxBus())
    }

    @PerFragment
    @Provides
    fun provideAdapter(): Desktop2ScanAdapter {
        return Desktop2ScanAdapter()
    }
}
