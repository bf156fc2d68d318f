/*
 * Creates the naming presenter from the held view alone; it takes no injected parameters, which
 * matches NamingComponent having no AppComponent to draw them from.
 */
package org.telvemex.desktop2.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop2.contact.AddNamingContact
import org.telvemex.desktop2.mvp.add.fragment.DeviceAddNamingPresenter
import org.telvemex.library.injector.annotation.PerFragment

@Module
class NamingModule(private val mView: AddNamingContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(): DeviceAddNamingPresenter {
        return DeviceAddNamingPresenter(mView)
    }
}
