/*
 * Supplies a DeviceScanPresenter from the providePresenter method of a ScanModules instance, which
 * is a separate method from the one the adapter factory calls. Each get runs that method again,
 * and a null result throws NullPointerException.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.cxj.mvp.add.fragment.DeviceScanPresenter;

public final class ScanModules_ProvidePresenterFactory implements Factory<DeviceScanPresenter> {
  private final ScanModules module;

  public ScanModules_ProvidePresenterFactory(ScanModules module) {
    this.module = module;
  }

  @Override
  public DeviceScanPresenter get() {
    return providePresenter(module);
  }

  public static ScanModules_ProvidePresenterFactory create(ScanModules module) {
    return new ScanModules_ProvidePresenterFactory(module);
  }

  /**
   * Static form for a caller that already has the module, and the null check applies here too.
   */
  public static DeviceScanPresenter providePresenter(ScanModules instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
