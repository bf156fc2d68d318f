/*
 * Presents the module's providePresenter as a Factory of WaterMapPresenter. get() delegates to the
 * static method on each call and holds no instance between calls.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.user.mvp.map.WaterMapPresenter;

/**
 * WaterMap Factory
 */
public final class MapModule_ProvidePresenterFactory implements Factory<WaterMapPresenter> {
  private final MapModule module;

  public MapModule_ProvidePresenterFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public WaterMapPresenter get() {
    return providePresenter(module);
  }

  public static MapModule_ProvidePresenterFactory create(MapModule module) {
    return new MapModule_ProvidePresenterFactory(module);
  }

  public static WaterMapPresenter providePresenter(MapModule instance) {
    // The module must not return null; if it does, this throws NullPointerException.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
