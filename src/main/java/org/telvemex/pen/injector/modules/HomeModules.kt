/*
 * Module that holds a HomeFragment and provides one HomePresenter per fragment scope, built from
 * the fragment as the home view together with the device and RxBus from PenAppComponent.
 */
package org.telvemex.pen.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus
import org.telvemex.pen.contact.HomeContact
import org.telvemex.pen.mvp.home.HomeFragment
import org.telvemex.pen.mvp.home.HomePresenter

@Module
class HomeModules(private val mView: HomeFragment) {

    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice,
                         rxBus: RxBus): HomePresenter {
        return HomePresenter(mView as HomeContact.View, device, rxBus)
    }

}
