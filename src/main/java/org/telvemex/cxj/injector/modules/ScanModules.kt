/*
 * Fragment-scoped Dagger module for device scanning: the presenter takes the fragment and reads
 * RxBus straight from App.instance rather than receiving it from Dagger, and the adapter is
 * created empty.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.mvp.add.adapter.DeviceScanAdapter
import org.telvemex.cxj.mvp.add.fragment.DeviceScanFragment
import org.telvemex.cxj.mvp.add.fragment.DeviceScanPresenter
import org.telvemex.library.App
import org.telvemex.library.injector.annotation.PerFragment

@Module
class ScanModules(private val mView: DeviceScanFragment) {
    @PerFragment
    @Provides
    fun providePresenter(): DeviceScanPresenter = DeviceScanPresenter(mView, App.instance.rxBus)

    @PerFragment
    @Provides
    fun provideAdapter(): DeviceScanAdapter = DeviceScanAdapter()
}
