/*
 * Supplies a ViewPagerAdapter from HomeModule's provideViewPagerAdapter, which takes no arguments.
 * Each get call invokes the module again rather than reusing an earlier adapter.
 */
package org.telvemex.cxj.injector.modules;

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

  /**
   * Fails with NullPointerException when the module returns null, so consumers never receive a
   * null adapter.
   */
  public static ViewPagerAdapter provideViewPagerAdapter(HomeModule instance) {
    return Preconditions.checkNotNull(instance.provideViewPagerAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
