/*
 * Gives a MainFragment a MonitorPresenter. injectMembers fetches one presenter from the stored
 * provider on every call and passes it to the base fragment injector, which sets the presenter on
 * the fragment.
 */
package org.telvemex.desktop2.mvp.home.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.MonitorPresenter;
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
    // The MonitorPresenter type here is fixed by this injector's provider type, not by the
    // fragment's class name.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
