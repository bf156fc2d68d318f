/*
 * Supplies the YimuDevice from DesktopAppModule.provideDevice to anything that asks this factory
 * through get(). The device comes from the module at each call rather than being captured when the
 * factory is built. A null device is rejected with a NullPointerException.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.library.model.YimuDevice;

public final class DesktopAppModule_ProvideDeviceFactory implements Factory<YimuDevice> {
  private final DesktopAppModule module;

  public DesktopAppModule_ProvideDeviceFactory(DesktopAppModule module) {
    this.module = module;
  }

  @Override
  public YimuDevice get() {
    return provideDevice(module);
  }

  /**
   * create() does no lookup: the module is first asked for a device when get() runs.
   */
  public static DesktopAppModule_ProvideDeviceFactory create(DesktopAppModule module) {
    return new DesktopAppModule_ProvideDeviceFactory(module);
  }

  public static YimuDevice provideDevice(DesktopAppModule instance) {
    return Preconditions.checkNotNull(instance.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
