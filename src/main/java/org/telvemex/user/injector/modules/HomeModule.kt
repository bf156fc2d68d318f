/*
 * Dagger module that supplies HomeFragment's presenter and a pager adapter. RxBus and Context come
 * from the component graph, and the fragment comes from the constructor.
 */
package org.telvemex.user.injector.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import org.telvemex.library.injector.annotation.PerActivity
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.rxbus.RxBus
import org.telvemex.user.mvp.home.HomeFragment
import org.telvemex.user.mvp.home.HomePresenter

@Module
class HomeModule(private val mView: HomeFragment) {

    @Provides
    @PerActivity
    fun providePresenter(rxBus: RxBus, context: Context): HomePresenter{
        return HomePresenter(mView, rxBus, context)
    }

    @Provides
    @PerActivity
    fun provideViewPagerAdapter(): ViewPagerAdapter{
        // Uses the fragment's child manager, so the pages are nested fragments owned by
        // HomeFragment rather than by its activity.
        return ViewPagerAdapter(mView.childFragmentManager)
    }

}
