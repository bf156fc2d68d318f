/*
 * Creates the filter presenter once per fragment scope from the view held by the module, plus the
 * device and event bus, which DesktopAppModule binds as singletons.
 */
package org.telvemex.desktop.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop.contact.DesktopFilterContact
import org.telvemex.desktop.mvp.home.presenter.FilterPresenter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Module
class FilterModule(private val mView: DesktopFilterContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice, rxBus: RxBus): FilterPresenter {
        return FilterPresenter(mView, device, rxBus)
    }
}
