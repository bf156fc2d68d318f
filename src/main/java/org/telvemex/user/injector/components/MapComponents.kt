/*
 * Dagger component that injects MapActivity with the WaterMapPresenter that MapModule builds from
 * the supplied view.
 */
package org.telvemex.user.injector.components

import dagger.Component
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.user.injector.modules.MapModule
import org.telvemex.user.mvp.map.MapActivity

/**
 * With this scope, each MapComponents instance holds one presenter.
 */
@PerActivity
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [MapModule::class])
interface MapComponents {

    fun inject(activity: MapActivity)

}
