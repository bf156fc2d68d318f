/*
 * Dagger module that pairs HomeActivity with a UserInfoPresenter. The activity arrives through the
 * constructor, and RxBus is resolved from the component graph.
 */
package org.telvemex.user.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.mvp.home.HomeActivity
import org.telvemex.user.mvp.home.UserInfoPresenter

@Module
class UserInfoModule(private val mView: HomeActivity){
    @Provides
    @PerActivity
    fun providePresenter(rxBus: RxBus): UserInfoPresenter{
        return UserInfoPresenter(mView, rxBus)
    }
}
