/*
 * Supplies a RemoteOperationPresenter built from the view given to this module and the device and
 * RxBus exposed by AppComponent; because it is @PerFragment, every injection from one component
 * shares the instance.
 */
package org.telvemex.desktop2.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop2.contact.RemoteOperationContact
import org.telvemex.desktop2.mvp.home.presenter.RemoteOperationPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class RemoteOperationModule(private val mView: RemoteOperationContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): RemoteOperationPresenter {
        return RemoteOperationPresenter(mView, device, rxBus)
    }
}
