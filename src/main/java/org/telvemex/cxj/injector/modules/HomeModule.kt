/*
 * Activity-scoped Dagger module: the presenter gets the view and an injected RxBus, and the pager
 * adapter is built on the view's support fragment manager, which is read when Dagger calls the
 * provider.
 */
package org.telvemex.cxj.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.cxj.contact.HomeContact
import org.telvemex.cxj.presenter.MainPresenter
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.rxbus.RxBus

@Module
class HomeModule(private val mView: HomeContact.View) {
    @PerActivity
    @Provides
    fun providePresenter(rxBus: RxBus): MainPresenter = MainPresenter(mView,rxBus)

    @PerActivity
    @Provides
    fun provideViewPagerAdapter() = ViewPagerAdapter(mView.getSupportFragmentManager())
}
