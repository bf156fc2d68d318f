/*
 * Exposes DesktopAppModule's RxBus through the Dagger Factory interface. get() delegates to the
 * static provideRxBus, which calls the module and rejects a null bus with a NullPointerException.
 * Each call reaches the module anew.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.rxbus.RxBus;

public final class DesktopAppModule_ProvideRxBusFactory implements Factory<RxBus> {
  private final DesktopAppModule module;

  public DesktopAppModule_ProvideRxBusFactory(DesktopAppModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideRxBus(module);
  }

  public static DesktopAppModule_ProvideRxBusFactory create(DesktopAppModule module) {
    return new DesktopAppModule_ProvideRxBusFactory(module);
  }

  /**
   * Static so callers that already hold the module can get a checked bus without building a
   * factory.
   */
  public static RxBus provideRxBus(DesktopAppModule instance) {
    return Preconditions.checkNotNull(instance.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
