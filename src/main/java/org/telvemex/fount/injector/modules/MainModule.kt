/*
 * Dagger module that keeps the view and device passed to its constructor and hands both to the
 * MainPresenter it provides.
 */
package org.telvemex.fount.injector.modules

import dagger.Module
import dagger.Provides

import org.telvemex.fount.contact.MainContact
import org.telvemex.fount.ui.presenter.MainPresenter
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.model.SmartDevice

@Module
class MainModule {

    private val mView: MainContact.View
    private val mSmartDevice: SmartDevice

    constructor(mView: MainContact.View, mSmartDevice: SmartDevice) {
        this.mView = mView
        this.mSmartDevice = mSmartDevice
    }

    /**
     * Scoped per activity, so one component returns the same presenter for every request.
     */
    @PerActivity
    @Provides
    fun providePresenter(): MainPresenter {
        return MainPresenter(mView, mSmartDevice)
    }
}
