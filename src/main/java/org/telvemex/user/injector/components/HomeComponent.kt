/*
 * Dagger component that injects HomeFragment from HomeModule. ApplicationComponent must expose the
 * RxBus and Context that the presenter provider takes.
 */
package org.telvemex.user.injector.components

import dagger.Component
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.user.injector.modules.HomeModule
import org.telvemex.user.mvp.home.HomeFragment

/**
 * The module's bindings carry PerActivity too, and Dagger rejects scoped bindings that differ from
 * their component's scope.
 */
@PerActivity
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [HomeModule::class])
interface HomeComponent {

    fun inject(activity: HomeFragment)

}
