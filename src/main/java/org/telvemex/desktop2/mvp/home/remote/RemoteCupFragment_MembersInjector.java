/*
 * Gives a RemoteCupFragment its RemoteCupPresenter. The provider is stored at construction or by
 * create, and each injectMembers call fetches a presenter from it and passes it to the base
 * fragment injector along with the fragment.
 */
package org.telvemex.desktop2.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteCupPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteCupFragment_MembersInjector implements MembersInjector<RemoteCupFragment> {
  private final Provider<RemoteCupPresenter> mPresenterProvider;

  public RemoteCupFragment_MembersInjector(Provider<RemoteCupPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemoteCupFragment> create(
      Provider<RemoteCupPresenter> mPresenterProvider) {
    return new RemoteCupFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemoteCupFragment instance) {
    // No fields are declared on RemoteCupFragment itself, so the presenter is the only thing set
    // here.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
