/*
 * Fills the dependency fields of a MainActivity: injectMembers takes one value from each of its
 * two stored providers and writes them into the activity. The presenter goes through the base
 * activity's injector and the pager adapter goes through this class's static setter. The providers
 * are fixed at construction, and every injectMembers call asks them for values again.
 */
package org.telvemex.desktop2.mvp.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.MainPresenter;
import org.telvemex.library.mvp.base.activity.BaseActivity_MembersInjector;
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<ViewPagerAdapter> pagerAdapterProvider;

  public MainActivity_MembersInjector(
      Provider<MainPresenter> mPresenterProvider,
      Provider<ViewPagerAdapter> pagerAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> mPresenterProvider,
      Provider<ViewPagerAdapter> pagerAdapterProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, pagerAdapterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The presenter is set first, through BaseActivity_MembersInjector, and only then the adapter
    // field declared on MainActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPagerAdapter(instance, pagerAdapterProvider.get());
  }

  /**
   * Static, so a pager adapter can be put on an existing MainActivity without a provider; the
   * field is written directly with no null check.
   */
  public static void injectPagerAdapter(
      MainActivity instance, ViewPagerAdapter pagerAdapter) {
    instance.pagerAdapter = pagerAdapter;
  }
}
