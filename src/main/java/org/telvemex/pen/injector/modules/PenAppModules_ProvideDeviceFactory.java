/*
 * Supplies the YimuDevice from PenAppModules. The app component memoizes it with DoubleCheck, so
 * repeated getDevice() calls on one component return the same object.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.model.YimuDevice;

public final class PenAppModules_ProvideDeviceFactory implements Factory<YimuDevice> {
  private final PenAppModules module;

  public PenAppModules_ProvideDeviceFactory(PenAppModules module) {
    this.module = module;
  }

  @Override
  public YimuDevice get() {
    return provideDevice(module);
  }

  public static PenAppModules_ProvideDeviceFactory create(PenAppModules module) {
    return new PenAppModules_ProvideDeviceFactory(module);
  }

  public static YimuDevice provideDevice(PenAppModules instance) {
    // A null device from the module throws instead of being cached or returned.
    return Preconditions.checkNotNull(
        instance.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
