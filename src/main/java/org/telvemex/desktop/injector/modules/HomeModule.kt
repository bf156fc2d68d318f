/*
 * Gives the home screen two activity-scoped objects: a main presenter built from the held view and
 * the injected event bus, and a pager adapter tied to that view.
 */
package org.telvemex.desktop.injector.modules

import dagger.Module
import dagger.Provides
import org.telvemex.desktop.contact.DesktopHomeContact
import org.telvemex.desktop.mvp.home.presenter.MainPresenter
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.rxbus.RxBus

/**
 * 首页的依赖注入module
 */
@Module
class HomeModule(private val mView: DesktopHomeContact.View) {

    @Provides
    @PerActivity
    fun providePresenter(rxBus: RxBus): MainPresenter {
        return MainPresenter(mView, rxBus)
    }

    @Provides
    @PerActivity
    fun provideViewPagerAdapter(): ViewPagerAdapter {
        // Asks the view for its fragment manager when the adapter is first provided, so the view
        // must be able to return one by then.
        return ViewPagerAdapter(mView.getSupportFragmentManager())
    }
}
