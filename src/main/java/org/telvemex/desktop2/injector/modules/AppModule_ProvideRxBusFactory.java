/*
 * Produces the RxBus by calling the AppModule's provideRxBus on each get call and rejecting null
 * with a NullPointerException. create and the constructor only store the module, and the static
 * method holds the checked call.
 */
package org.telvemex.desktop2.injector.modules;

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

  public static RxBus provideRxBus(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
