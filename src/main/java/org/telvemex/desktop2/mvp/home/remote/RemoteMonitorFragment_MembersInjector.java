/*
 * Gives a RemoteMonitorFragment its RemoteMonitorPresenter. The provider is held in a final field,
 * and each injectMembers call asks it for a presenter and passes that, with the fragment, to the
 * shared base fragment injector.
 */
package org.telvemex.desktop2.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteMonitorPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteMonitorFragment_MembersInjector implements MembersInjector<RemoteMonitorFragment> {
  private final Provider<RemoteMonitorPresenter> mPresenterProvider;

  public RemoteMonitorFragment_MembersInjector(Provider<RemoteMonitorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemoteMonitorFragment> create(
      Provider<RemoteMonitorPresenter> mPresenterProvider) {
    return new RemoteMonitorFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemoteMonitorFragment instance) {
    // Each call fetches a presenter again, so injecting the same fragment twice replaces its
    // presenter with whatever the provider returns then.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
