/*
 * Creates the fresh-air presenter once per fragment scope by combining the held view with the
 * device and event bus, which DesktopAppModule binds as singletons.
 */
package org.telvemex.desktop.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop.contact.RemoteFreshContact
import org.telvemex.desktop.mvp.home.presenter.RemoteFreshPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Module
class RemoteFreshModule(private val mView: RemoteFreshContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice, rxBus: RxBus): RemoteFreshPresenter {
        return RemoteFreshPresenter(mView, device, rxBus)
    }
}
