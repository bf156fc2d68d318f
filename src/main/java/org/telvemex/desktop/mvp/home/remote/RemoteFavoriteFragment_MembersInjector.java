/*
 * Injects a RemoteFavoriteFragment with a RemoteFavoritePresenter and a FavoriteAdapter. The
 * presenter goes through the library BaseFragment setter, while injectAdapter assigns the adapter
 * directly; injectMembers pulls one value from each provider, presenter first.
 */
package org.telvemex.desktop.mvp.home.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.RemoteFavoritePresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class RemoteFavoriteFragment_MembersInjector implements MembersInjector<RemoteFavoriteFragment> {
  private final Provider<RemoteFavoritePresenter> mPresenterProvider;

  private final Provider<FavoriteAdapter> adapterProvider;

  public RemoteFavoriteFragment_MembersInjector(
      Provider<RemoteFavoritePresenter> mPresenterProvider,
      Provider<FavoriteAdapter> adapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RemoteFavoriteFragment> create(
      Provider<RemoteFavoritePresenter> mPresenterProvider,
      Provider<FavoriteAdapter> adapterProvider) {
    return new RemoteFavoriteFragment_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(RemoteFavoriteFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // Overwrites the fragment's adapter field on each call, so injecting twice leaves the second
    // adapter the provider returned.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static so callers can set the adapter without building an injector; it performs no null check.
   */
  public static void injectAdapter(RemoteFavoriteFragment instance, FavoriteAdapter adapter) {
    instance.adapter = adapter;
  }
}
