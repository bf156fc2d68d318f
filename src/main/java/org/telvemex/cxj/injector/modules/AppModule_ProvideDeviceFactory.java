/*
 * Supplies an IotDeviceDetail from AppModule's provideDevice method and fails with
 * NullPointerException if that method returns null. Each get call asks the module again, and this
 * factory caches no device.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.model.IotDeviceDetail;

public final class AppModule_ProvideDeviceFactory implements Factory<IotDeviceDetail> {
  private final AppModule module;

  public AppModule_ProvideDeviceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IotDeviceDetail get() {
    return provideDevice(module);
  }

  public static AppModule_ProvideDeviceFactory create(AppModule module) {
    return new AppModule_ProvideDeviceFactory(module);
  }

  /**
   * Static so that a caller holding the module can get the checked value without building a
   * factory.
   */
  public static IotDeviceDetail provideDevice(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
