/*
 * Adapts the module's provideAdapter method to a Factory of DeviceManageAdapter. Each get() asks
 * the module anew and stores nothing between calls.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.user.mvp.home.manage.DeviceManageAdapter;

/**
 * Device Manage Adapter Factory
 */
public final class DeviceManageModule_ProvideAdapterFactory implements Factory<DeviceManageAdapter> {
  private final DeviceManageModule module;

  public DeviceManageModule_ProvideAdapterFactory(DeviceManageModule module) {
    this.module = module;
  }

  @Override
  public DeviceManageAdapter get() {
    return provideAdapter(module);
  }

  public static DeviceManageModule_ProvideAdapterFactory create(DeviceManageModule module) {
    return new DeviceManageModule_ProvideAdapterFactory(module);
  }

  public static DeviceManageAdapter provideAdapter(DeviceManageModule instance) {
    // If the module returns null, this throws NullPointerException rather than returning it to the
    // caller.
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
