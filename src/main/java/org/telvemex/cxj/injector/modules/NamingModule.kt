/*
 * Fragment-scoped Dagger module that builds the naming presenter from the given view alone, with
 * no other injected dependencies.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.contact.AddNamingContact
import org.telvemex.cxj.mvp.add.fragment.DeviceAddNamingPresenter
import org.telvemex.library.injector.annotation.PerFragment

@Module
class NamingModule(private val mView: AddNamingContact.View) {

    @Provides
    @PerFragment
    fun providePresenter(): DeviceAddNamingPresenter {
        return DeviceAddNamingPresenter(mView)
    }
}
