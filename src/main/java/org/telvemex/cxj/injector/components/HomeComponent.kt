/*
 * Activity-scoped Dagger component that injects MainActivity from HomeModule plus AppComponent's
 * exposed bindings. Building it requires an AppComponent instance.
 */
package org.telvemex.cxj.injector.components

import dagger.Component
import org.telvemex.cxj.injector.modules.HomeModule
import org.telvemex.cxj.mvp.home.MainActivity
import org.telvemex.library.injector.annotation.PerActivity

@PerActivity
@Component(modules = [HomeModule::class], dependencies = [AppComponent::class])
interface HomeComponent {
    fun inject(activity: MainActivity)
}
