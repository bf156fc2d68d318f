/*
 * Supplies a ViewPagerAdapter by calling the held HomeModule's provideViewPagerAdapter on each get
 * call. No other input is involved and nothing is cached. A null adapter is rejected with a
 * NullPointerException, and the static method applies the same check for direct use.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter;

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
    return Preconditions.checkNotNull(instance.provideViewPagerAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
