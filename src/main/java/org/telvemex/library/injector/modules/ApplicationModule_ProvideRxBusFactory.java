/*
 * Turns ApplicationModule's RxBus method into a Factory that DaggerApplicationComponent caches
 * through DoubleCheck. On its own, every get() asks the module for a new bus.
 */
package org.telvemex.library.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.rxbus.RxBus;

public final class ApplicationModule_ProvideRxBusFactory implements Factory<RxBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRxBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideRxBus(module);
  }

  public static ApplicationModule_ProvideRxBusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRxBusFactory(module);
  }

  public static RxBus provideRxBus(ApplicationModule instance) {
    // A null bus from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
