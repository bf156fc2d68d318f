/*
 * Supplies the RxBus from AppModule's provideRxBus method. Get calls the module again each time,
 * and a null result raises NullPointerException instead of being returned.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.rxbus.RxBus;

public final class AppModule_ProvideRxBusFactory implements Factory<RxBus> {
  private final AppModule module;

  public AppModule_ProvideRxBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideRxBus(module);
  }

  public static AppModule_ProvideRxBusFactory create(AppModule module) {
    return new AppModule_ProvideRxBusFactory(module);
  }

  /**
   * Both get and direct callers go through here, so the null check applies on both paths.
   */
  public static RxBus provideRxBus(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
