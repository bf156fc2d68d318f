/*
 * Dagger component that injects the splash activity and the sign-choose, sign-in and sign-up
 * fragments. All four draw on UserModule's single presenter provider, with ApplicationComponent
 * upstream.
 */
package org.telvemex.user.injector.components

import dagger.Component
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.injector.components.ApplicationComponent
import org.telvemex.user.injector.modules.UserModule
import org.telvemex.user.mvp.SplashActivity
import org.telvemex.user.mvp.login.SignChooseFragment
import org.telvemex.user.mvp.login.SignInFragment
import org.telvemex.user.mvp.sign.SignUpFragment

/**
 * Scoped binding: within one component instance, every injected target gets the same
 * UserPresenter, tied to the view passed to UserModule.
 */
@PerFragment
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [UserModule::class]
)
interface UserComponent {

    fun inject(fragment: SplashActivity)

    fun inject(fragment: SignChooseFragment)

    fun inject(fragment: SignInFragment)

    fun inject(fragment: SignUpFragment)
}
