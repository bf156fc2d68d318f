/*
 * Dagger component that injects HomeActivity with a UserInfoPresenter from UserInfoModule.
 * ApplicationComponent must expose the RxBus that this provider takes.
 */
package org.telvemex.user.injector.components

import dagger.Component
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.user.injector.modules.UserInfoModule
import org.telvemex.user.mvp.home.HomeActivity

/**
 * This scope caches the presenter for the component's lifetime.
 */
@PerActivity
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [UserInfoModule::class]
)
interface UserInfoComponent {

    fun inject(activity: HomeActivity)

}
