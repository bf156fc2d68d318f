/*
 * Supplies a DeviceScanAdapter by calling ScanModules' provideAdapter on each get, with no
 * dependencies of its own. A null adapter from the module is rejected with NullPointerException.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.cxj.mvp.add.adapter.DeviceScanAdapter;

public final class ScanModules_ProvideAdapterFactory implements Factory<DeviceScanAdapter> {
  private final ScanModules module;

  public ScanModules_ProvideAdapterFactory(ScanModules module) {
    this.module = module;
  }

  @Override
  public DeviceScanAdapter get() {
    return provideAdapter(module);
  }

  public static ScanModules_ProvideAdapterFactory create(ScanModules module) {
    return new ScanModules_ProvideAdapterFactory(module);
  }

  /**
   * Shared by get and direct callers, so both paths go through the same null check.
   */
  public static DeviceScanAdapter provideAdapter(ScanModules instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
