/*
 * Fills a SettingsFragment's presenter: on each injectMembers call the provider given at
 * construction is asked for a MainPresenter, and the base fragment's injector stores it on the
 * instance.
 */
package org.telvemex.desktop2.mvp.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.MainPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {

  private final Provider<MainPresenter> mPresenterProvider;

  public SettingsFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new SettingsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Whether fragments share one presenter or get new ones depends only on the provider passed to
    // create.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
