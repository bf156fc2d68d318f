/*
 * Dagger component with two targets, PasswordModifyActivity and PasswordResetFragment, both served
 * by PasswordModule's single presenter provider.
 */
package org.telvemex.user.injector.components

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.user.injector.modules.PasswordModule
import org.telvemex.user.mvp.password.PasswordModifyActivity
import org.telvemex.user.mvp.password.PasswordResetFragment

@PerFragment
@Component(dependencies = [ApplicationComponent::class],
    modules = [PasswordModule::class])
interface PasswordComponent {

    /**
     * The overloads are told apart by parameter type. One component instance keeps one scoped
     * presenter bound to the view given to its module.
     */
    fun inject(activity: PasswordModifyActivity)

    fun inject(fragment: PasswordResetFragment)

}
