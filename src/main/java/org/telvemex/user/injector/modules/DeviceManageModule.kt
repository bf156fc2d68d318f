/*
 * Dagger module that creates the presenter and adapter for the device management fragment. The
 * fragment is passed in directly, while RxBus is resolved from the component graph.
 */
package org.telvemex.user.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.mvp.home.DeviceManagePresenter
import org.telvemex.user.mvp.home.manage.DeviceManageAdapter
import org.telvemex.user.mvp.home.manage.DeviceManageFragment

@Module
class DeviceManageModule(private val mView: DeviceManageFragment) {
    @Provides
    @PerFragment
    fun providePresenter(rxBus: RxBus) : DeviceManagePresenter {
        return DeviceManagePresenter(mView, rxBus)
    }

    @Provides
    @PerFragment
    fun provideAdapter() : DeviceManageAdapter {
        return DeviceManageAdapter()
    }
}
