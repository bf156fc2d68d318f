/*
 * Supplies the scan list adapter by calling ScanModules.provideAdapter each time get runs. The
 * stored module is the factory's only state, so no other inputs are involved.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.desktop2.mvp.add.adapter.Desktop2ScanAdapter;

public final class ScanModules_ProvideAdapterFactory
    implements Factory<Desktop2ScanAdapter> {
  private final ScanModules module;

  public ScanModules_ProvideAdapterFactory(ScanModules module) {
    this.module = module;
  }

  @Override
  public Desktop2ScanAdapter get() {
    return provideAdapter(module);
  }

  public static ScanModules_ProvideAdapterFactory create(ScanModules module) {
    return new ScanModules_ProvideAdapterFactory(module);
  }

  /** Proxies {@link ScanModules#provideAdapter()}. */
  public static Desktop2ScanAdapter provideAdapter(ScanModules instance) {
    // A null adapter from the module fails here with a NullPointerException and this message,
    // instead of reaching whatever receives the adapter.
    return Preconditions.checkNotNull(instance.provideAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
