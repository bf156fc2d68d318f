/*
 * Dagger component that injects DeleteSelfFragment, taking the presenter from DeleteSelfModule and
 * shared bindings from ApplicationComponent.
 */
package org.telvemex.user.injector.components

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.user.injector.modules.DeleteSelfModule
import org.telvemex.user.mvp.deleteself.DeleteSelfFragment

/**
 * Because this scope matches the module's provider, each component instance builds the presenter
 * only once.
 */
@PerFragment
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [DeleteSelfModule::class])
interface DeleteSelfComponent {

    fun inject(fragment: DeleteSelfFragment)

}
