/*
 * Creates the monitor presenter once per fragment scope from the held view plus the device and
 * event bus, which DesktopAppModule binds as singletons.
 */
package org.telvemex.desktop.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop.contact.DesktopMonitorContact
import org.telvemex.desktop.mvp.home.presenter.MonitorPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Module
class MonitorModule(private val mView: DesktopMonitorContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice, rxBus: RxBus): MonitorPresenter {
        return MonitorPresenter(mView, device, rxBus)
    }
}
