/*
 * Supplies the BLE manager from PenAppModules. The app component wraps this factory in a
 * DoubleCheck, so the module's provideBleManager runs on the first request only.
 */
package org.telvemex.pen.injector.modules;

import com.clj.fastble.BleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PenAppModules_ProvideBleManagerFactory implements Factory<BleManager> {
  private final PenAppModules module;

  public PenAppModules_ProvideBleManagerFactory(PenAppModules module) {
    this.module = module;
  }

  @Override
  public BleManager get() {
    return provideBleManager(module);
  }

  public static PenAppModules_ProvideBleManagerFactory create(PenAppModules module) {
    return new PenAppModules_ProvideBleManagerFactory(module);
  }

  public static BleManager provideBleManager(PenAppModules instance) {
    // Null from the module throws with this message rather than being returned.
    return Preconditions.checkNotNull(
        instance.provideBleManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
