/*
 * Binds two fragment-scoped objects for the favorites screen: a presenter built from the held view
 * with the shared device and event bus, and a list adapter.
 */
package org.telvemex.desktop.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop.contact.RemoteFavoriteContact
import org.telvemex.desktop.mvp.home.presenter.RemoteFavoritePresenter
import org.telvemex.desktop.mvp.home.remote.FavoriteAdapter
import org.telvemex.library.injector.annotation.PerFragment
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.rxbus.RxBus

@Module
class RemoteFavoriteModule(private val mView: RemoteFavoriteContact.View) {
    @Provides
    @PerFragment
    fun providePresenter(device: YimuDevice, rxBus: RxBus): RemoteFavoritePresenter {
        return RemoteFavoritePresenter(mView, device, rxBus)
    }

    @Provides
    @PerFragment
    fun provideAdapter(): FavoriteAdapter {
        // The adapter takes no dependencies, and the fragment scope reuses one instance rather
        // than building a new one for each injection.
        return FavoriteAdapter()
    }
}
