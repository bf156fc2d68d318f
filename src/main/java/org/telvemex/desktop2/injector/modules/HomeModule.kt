/*
 * Supplies the home activity's presenter and a ViewPagerAdapter, both cached per HomeComponent
 * instance; the adapter is bound to the view's support fragment manager.
 */
package org.telvemex.desktop2.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop2.contact.HomeContact
import org.telvemex.desktop2.mvp.home.presenter.MainPresenter
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.rxbus.RxBus

@Module
class HomeModule(private val mView: HomeContact.View) {
    @PerActivity
    @Provides
    fun providePresenter(rxBus: RxBus): MainPresenter {
        return MainPresenter(mView, rxBus)
    }

    @Provides
    @PerActivity
    fun provideViewPagerAdapter(): ViewPagerAdapter {
        // The fragment manager is fetched from the view when the adapter is first provided.
        return ViewPagerAdapter(mView.getSupportFragmentManager())
    }
}
