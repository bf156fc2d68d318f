/*
 * Dagger MembersInjector for MainFragment. It keeps a provider of MonitorPresenter, and
 * injectMembers passes one presenter from it to the library base-fragment injector's
 * injectMPresenter.
 */
package org.telvemex.cxj.mvp.home.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.MonitorPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MonitorPresenter> mPresenterProvider;

  public MainFragment_MembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<MonitorPresenter> mPresenterProvider) {
    return new MainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
