/*
 * Makes the module's provideViewPagerAdapter usable as a Factory. Each get() asks the module for
 * an adapter and keeps no copy, so repeated calls return whatever the module hands back.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;

/**
 * ViewPagerAdapter Factory
 */
public final class HomeModule_ProvideViewPagerAdapterFactory implements Factory<ViewPagerAdapter> {
  private final HomeModule module;

  public HomeModule_ProvideViewPagerAdapterFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public ViewPagerAdapter get() {
    return provideViewPagerAdapter(module);
  }

  public static HomeModule_ProvideViewPagerAdapterFactory create(HomeModule module) {
    return new HomeModule_ProvideViewPagerAdapterFactory(module);
  }

  public static ViewPagerAdapter provideViewPagerAdapter(HomeModule instance) {
    // A null adapter from the module throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(instance.provideViewPagerAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
