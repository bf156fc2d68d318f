/*
 * Dagger MembersInjector for MainActivity. injectMembers takes a MainPresenter from its provider
 * and passes it to the library's BaseActivity_MembersInjector.injectMPresenter. It then takes a
 * ViewPagerAdapter and stores it in the activity's pagerAdapter field. The presenter is set before
 * the adapter.
 */
package org.telvemex.cxj.mvp.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.MainPresenter;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<ViewPagerAdapter> pagerAdapterProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider,
      Provider<ViewPagerAdapter> pagerAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> mPresenterProvider, Provider<ViewPagerAdapter> pagerAdapterProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, pagerAdapterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPagerAdapter(instance, pagerAdapterProvider.get());
  }

  /**
   * Writes the field directly, so pagerAdapter must be accessible from this package; being static,
   * it can also be called without a provider.
   */
  public static void injectPagerAdapter(MainActivity instance, ViewPagerAdapter pagerAdapter) {
    instance.pagerAdapter = pagerAdapter;
  }
}
