/*
 * Injects a RemoteFreshFragment's presenter: the RemoteFreshPresenter provider passed to create is
 * stored once, and each injectMembers call takes one presenter from it for the library
 * BaseFragment setter.
 */
package org.telvemex.desktop.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.RemoteFreshPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteFreshFragment_MembersInjector implements MembersInjector<RemoteFreshFragment> {
  private final Provider<RemoteFreshPresenter> mPresenterProvider;

  public RemoteFreshFragment_MembersInjector(
      Provider<RemoteFreshPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemoteFreshFragment> create(
      Provider<RemoteFreshPresenter> mPresenterProvider) {
    return new RemoteFreshFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemoteFreshFragment instance) {
    // Nothing here checks for null, so a null from the provider reaches the setter as is.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
