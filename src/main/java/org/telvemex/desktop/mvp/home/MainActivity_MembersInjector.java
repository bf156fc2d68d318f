/*
 * Injects a MainActivity's two dependencies: the presenter, written by the library BaseActivity
 * setter, and a ViewPagerAdapter, written straight into the activity's pagerAdapter field. Both
 * providers are fixed at construction, and each injectMembers call draws one value from each.
 */
package org.telvemex.desktop.mvp.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.MainPresenter;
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

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> mPresenterProvider,
      Provider<ViewPagerAdapter> pagerAdapterProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, pagerAdapterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // Runs after the presenter is set; each call overwrites any adapter the activity already
    // holds.
    injectPagerAdapter(instance, pagerAdapterProvider.get());
  }

  /**
   * Static so callers can set the adapter without building an injector; the pagerAdapter field
   * must be visible to this package for the assignment to compile.
   */
  public static void injectPagerAdapter(MainActivity instance, ViewPagerAdapter pagerAdapter) {
    instance.pagerAdapter = pagerAdapter;
  }
}
