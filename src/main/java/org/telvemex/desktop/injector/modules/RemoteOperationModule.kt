/*
 * Creates the remote operation presenter once per fragment scope by combining the held view with
 * the device and event bus that DesktopAppModule binds as singletons.
 */
package org.telvemex.desktop.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop.contact.RemoteOperationContact
import org.telvemex.desktop.mvp.home.presenter.RemoteOperationPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Module
class RemoteOperationModule(private val mView: RemoteOperationContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice, rxBus: RxBus): RemoteOperationPresenter {
        return RemoteOperationPresenter(mView, device, rxBus)
    }
}
