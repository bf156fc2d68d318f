/*
 * Fragment-scoped Dagger module that builds a FilterPresenter from the view given at construction,
 * with the device and RxBus supplied by Dagger, for example from AppModule's singletons.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.contact.FilterContact
import org.telvemex.cxj.presenter.FilterPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.rxbus.RxBus

@Module
class FilterModule(private val mView: FilterContact.View) {
    @Provides
    @PerFragment
    fun providePresenter(device: IotDeviceDetail, rxBus: RxBus): FilterPresenter {
        return FilterPresenter(mView, device, rxBus)
    }
}
