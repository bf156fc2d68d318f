/*
 * Wraps ApplicationModule's BLE client method as a Dagger Factory. get() calls the module every
 * time, so the single shared RxBleClient comes from the DoubleCheck provider that
 * DaggerApplicationComponent places around this factory.
 */
package org.telvemex.library.injector.modules;

import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBleClientFactory implements Factory<RxBleClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBleClientFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxBleClient get() {
    return provideBleClient(module);
  }

  public static ApplicationModule_ProvideBleClientFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBleClientFactory(module);
  }

  public static RxBleClient provideBleClient(ApplicationModule instance) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideBleClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
