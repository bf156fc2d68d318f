/*
 * Gives a RemoteFreshFragment its RemoteFreshPresenter. create and the constructor both store the
 * provider; injectMembers then fetches a presenter on each call and has the base fragment injector
 * place it on the fragment.
 */
package org.telvemex.desktop2.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteFreshPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteFreshFragment_MembersInjector implements MembersInjector<RemoteFreshFragment> {
  private final Provider<RemoteFreshPresenter> mPresenterProvider;

  public RemoteFreshFragment_MembersInjector(Provider<RemoteFreshPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemoteFreshFragment> create(
      Provider<RemoteFreshPresenter> mPresenterProvider) {
    return new RemoteFreshFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemoteFreshFragment instance) {
    // Only the inherited presenter is injected; the fragment declares no injected fields of its
    // own.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
