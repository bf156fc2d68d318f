/*
 * Produces an IotDeviceDetail by asking the held AppModule on each get call. Nothing is cached
 * here, so any reuse depends on how the module or the caller stores the value. A null device
 * causes a NullPointerException, and the static form applies the same check.
 */
package org.telvemex.desktop2.injector.modules;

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

  public static IotDeviceDetail provideDevice(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
