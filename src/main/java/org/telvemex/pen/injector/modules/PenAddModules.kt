/*
 * Module for the pen scan fragment that supplies a PenScanPresenter and a PenScanAdapter, each
 * cached per fragment scope.
 */
package org.telvemex.pen.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.library.App
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.pen.contact.PenScanContact
import org.telvemex.pen.mvp.add.PenScanAdapter
import org.telvemex.pen.mvp.add.PenScanFragment
import org.telvemex.pen.mvp.add.PenScanPresenter

@Module
class PenAddModules(private val mView: PenScanFragment) {

    @Provides
    @PerFragment
    fun providePresenter(): PenScanPresenter {
        // The RxBus comes straight from App.instance because PenAddComponent has no
        // PenAppComponent to inject it.
        return PenScanPresenter(mView as PenScanContact.View, App.instance.rxBus)
    }

    @Provides
    @PerFragment
    fun provideAdapter(): PenScanAdapter {
        return PenScanAdapter()
    }


}
