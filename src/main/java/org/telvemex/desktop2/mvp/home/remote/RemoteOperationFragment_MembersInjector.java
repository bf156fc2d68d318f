/*
 * Gives a RemoteOperationFragment its RemoteOperationPresenter. The provider is fixed when the
 * injector is built, either by the constructor or by create, and injectMembers takes one presenter
 * from it per call for the base fragment injector to set.
 */
package org.telvemex.desktop2.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteOperationPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteOperationFragment_MembersInjector implements MembersInjector<RemoteOperationFragment> {
  private final Provider<RemoteOperationPresenter> mPresenterProvider;

  public RemoteOperationFragment_MembersInjector(
      Provider<RemoteOperationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemoteOperationFragment> create(
      Provider<RemoteOperationPresenter> mPresenterProvider) {
    return new RemoteOperationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemoteOperationFragment instance) {
    // The base fragment injector is the only writer used here, since this fragment has no injected
    // fields of its own.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
