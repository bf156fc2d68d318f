/*
 * Injects a RemoteTemperatureFragment's presenter from a RemoteFavoritePresenter provider, the
 * same presenter type the favorites fragment receives; each injectMembers call fetches one and
 * passes it to the library BaseFragment setter.
 */
package org.telvemex.desktop.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.RemoteFavoritePresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteTemperatureFragment_MembersInjector implements MembersInjector<RemoteTemperatureFragment> {
  private final Provider<RemoteFavoritePresenter> mPresenterProvider;

  public RemoteTemperatureFragment_MembersInjector(
      Provider<RemoteFavoritePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemoteTemperatureFragment> create(
      Provider<RemoteFavoritePresenter> mPresenterProvider) {
    return new RemoteTemperatureFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemoteTemperatureFragment instance) {
    // Calls get() afresh each time, so whether fragments share one presenter depends on how the
    // provider is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
