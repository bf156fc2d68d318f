/*
 * Injects a SettingsFragment's presenter from a MainPresenter provider, the presenter type
 * MainActivity also receives; injectMembers fetches one per call and passes it to the library
 * BaseFragment setter.
 */
package org.telvemex.desktop.mvp.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.MainPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * The injector keeps no state beyond this provider, so one instance can inject many fragments.
   */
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
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
