/*
 * Dagger module that creates UserPresenter from a view and an RxBus, both handed over at
 * construction, so this RxBus does not come from the graph.
 */
package org.telvemex.user.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.contact.UserContact
import org.telvemex.user.mvp.login.UserPresenter

@Module
class UserModule(private val mView: UserContact.View, private val rxBus: RxBus) {

    @Provides
    @PerFragment
    fun providePresenter() : UserPresenter{
        return UserPresenter(mView, rxBus)
    }
}
