/*
 * Fills a HomeFragment's presenter and its pager adapter from two providers. injectMembers asks
 * each provider for a value on every call, so whether fragments share objects depends on how the
 * providers are scoped.
 */
package org.telvemex.user.mvp.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  private final Provider<ViewPagerAdapter> pagerAdapterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider,
      Provider<ViewPagerAdapter> pagerAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider,
      Provider<ViewPagerAdapter> pagerAdapterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider, pagerAdapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The presenter goes in through the base fragment's injector, before the adapter, which is
    // written straight to the fragment's own field.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPagerAdapter(instance, pagerAdapterProvider.get());
  }

  /**
   * Public and static, so a component can set the adapter on a fragment with a value it already
   * holds, without building this injector.
   */
  public static void injectPagerAdapter(HomeFragment instance, ViewPagerAdapter pagerAdapter) {
    instance.pagerAdapter = pagerAdapter;
  }
}
