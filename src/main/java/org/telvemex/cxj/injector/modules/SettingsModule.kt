/*
 * Activity-scoped Dagger module that builds a SettingsPresenter from the given view and the RxBus
 * that Dagger injects.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.contact.SettingsContact
import org.telvemex.cxj.mvp.settings.SettingsPresenter
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.rxbus.RxBus

@Module
class SettingsModule(private val mView: SettingsContact.View) {

    @Provides
    @PerActivity
    fun providePresenter(rxBus: RxBus): SettingsPresenter = SettingsPresenter(mView,rxBus)

}
