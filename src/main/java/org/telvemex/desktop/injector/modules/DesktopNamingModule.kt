/*
 * Builds the naming presenter once per fragment scope from the view that the module was
 * constructed with; the presenter needs no other bindings.
 */
package org.telvemex.desktop.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop.contact.DesktopAddNamingContact
import org.telvemex.desktop.mvp.add.DesktopAddNamingPresenter
import org.telvemex.library.injector.annotation.PerFragment

@Module
class DesktopNamingModule(private val mView: DesktopAddNamingContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(): DesktopAddNamingPresenter {
        return DesktopAddNamingPresenter(mView)
    }
}
