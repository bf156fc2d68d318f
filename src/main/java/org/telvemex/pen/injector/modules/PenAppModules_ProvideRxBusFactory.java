/*
 * Supplies the RxBus from PenAppModules. The app component wraps it in DoubleCheck, so one
 * component hands out a single bus to every getRxBus() caller.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.rxbus.RxBus;

public final class PenAppModules_ProvideRxBusFactory implements Factory<RxBus> {
  private final PenAppModules module;

  public PenAppModules_ProvideRxBusFactory(PenAppModules module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideRxBus(module);
  }

  public static PenAppModules_ProvideRxBusFactory create(PenAppModules module) {
    return new PenAppModules_ProvideRxBusFactory(module);
  }

  public static RxBus provideRxBus(PenAppModules instance) {
    // A null bus from the module throws here with this message.
    return Preconditions.checkNotNull(
        instance.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
