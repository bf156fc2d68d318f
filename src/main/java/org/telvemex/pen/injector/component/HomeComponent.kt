/*
 * Fragment-scoped Dagger component that injects HomeFragment from HomeModules, drawing the device
 * and RxBus from its PenAppComponent dependency.
 */
package org.telvemex.pen.injector.component

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.pen.injector.modules.HomeModules
import org.telvemex.pen.mvp.home.HomeFragment

@PerFragment
@Component(dependencies = arrayOf(PenAppComponent::class),
        modules = arrayOf(HomeModules::class))
interface HomeComponent {

    fun inject(fragment: HomeFragment)

}
