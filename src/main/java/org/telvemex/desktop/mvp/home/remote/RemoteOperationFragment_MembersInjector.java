/*
 * Injects a RemoteOperationFragment's presenter: the injector keeps a RemoteOperationPresenter
 * provider from create or its constructor and, each time injectMembers runs, fetches a presenter
 * and hands it to the library BaseFragment setter.
 */
package org.telvemex.desktop.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.RemoteOperationPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteOperationFragment_MembersInjector implements MembersInjector<RemoteOperationFragment> {
  private final Provider<RemoteOperationPresenter> mPresenterProvider;

  public RemoteOperationFragment_MembersInjector(
      Provider<RemoteOperationPresenter> mPresenterProvider) {
    // The field is final, so one injector keeps the same provider for its whole life.
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemoteOperationFragment> create(
      Provider<RemoteOperationPresenter> mPresenterProvider) {
    return new RemoteOperationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemoteOperationFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
