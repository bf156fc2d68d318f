/*
 * Provides the ViewPagerAdapter from HomeModule.provideViewPagerAdapter, with no other inputs. The
 * module is called at each get() through the static method below, and a null adapter throws a
 * NullPointerException.
 */
package org.telvemex.desktop.injector.modules;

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

  /**
   * Building the factory stores only the module; no adapter exists until get() is called.
   */
  public static HomeModule_ProvideViewPagerAdapterFactory create(HomeModule module) {
    return new HomeModule_ProvideViewPagerAdapterFactory(module);
  }

  public static ViewPagerAdapter provideViewPagerAdapter(HomeModule instance) {
    return Preconditions.checkNotNull(instance.provideViewPagerAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
