/*
 * Injects a MainFragment's presenter, which is a MonitorPresenter: each injectMembers call fetches
 * one from the provider given to create or the constructor and passes it to the library
 * BaseFragment setter.
 */
package org.telvemex.desktop.mvp.home.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.MonitorPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public MainFragment_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new MainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // The provider is queried on every call rather than once at construction.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
