/*
 * Dagger module that creates PasswordPresenter from the view given at construction. Its one
 * provider serves both the modify activity and the reset fragment.
 */
package org.telvemex.user.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.user.contact.PasswordContact
import org.telvemex.user.mvp.password.PasswordPresenter

@Module
class PasswordModule(private val mView: PasswordContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(): PasswordPresenter {
        return PasswordPresenter(mView)
    }
}
