/*
 * Supplies the FavoriteAdapter from RemoteFavoriteModule.provideAdapter; the module takes no
 * arguments, so the factory holds only the module. Each get() delegates to the static
 * provideAdapter, which turns a null adapter into a NullPointerException.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.desktop.mvp.home.remote.FavoriteAdapter;

public final class RemoteFavoriteModule_ProvideAdapterFactory implements Factory<FavoriteAdapter> {
  private final RemoteFavoriteModule module;

  public RemoteFavoriteModule_ProvideAdapterFactory(RemoteFavoriteModule module) {
    this.module = module;
  }

  @Override
  public FavoriteAdapter get() {
    return provideAdapter(module);
  }

  public static RemoteFavoriteModule_ProvideAdapterFactory create(RemoteFavoriteModule module) {
    return new RemoteFavoriteModule_ProvideAdapterFactory(module);
  }

  /**
   * Static entry point shared by get() and by any caller that already has the module.
   */
  public static FavoriteAdapter provideAdapter(RemoteFavoriteModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
