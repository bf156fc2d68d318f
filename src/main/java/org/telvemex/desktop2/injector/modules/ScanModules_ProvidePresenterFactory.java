/*
 * Supplies a DeviceScanPresenter by calling ScanModules.providePresenter whenever get runs. The
 * stored module is the only state the factory keeps, and no other inputs are passed.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.desktop2.mvp.add.fragment.DeviceScanPresenter;

public final class ScanModules_ProvidePresenterFactory
    implements Factory<DeviceScanPresenter> {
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

  /** Proxies {@link ScanModules#providePresenter()}. */
  public static DeviceScanPresenter providePresenter(ScanModules instance) {
    // If the module returns null, this throws a NullPointerException with the given message, so a
    // null presenter is never handed out.
    return Preconditions.checkNotNull(instance.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
