/*
 * Supplies PenScanAdapter instances by calling the module's provideAdapter on each get(). The
 * factory holds only the module and keeps no result between calls.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.pen.mvp.add.PenScanAdapter;

public final class PenAddModules_ProvideAdapterFactory implements Factory<PenScanAdapter> {
  private final PenAddModules module;

  public PenAddModules_ProvideAdapterFactory(PenAddModules module) {
    this.module = module;
  }

  @Override
  public PenScanAdapter get() {
    return provideAdapter(module);
  }

  public static PenAddModules_ProvideAdapterFactory create(PenAddModules module) {
    return new PenAddModules_ProvideAdapterFactory(module);
  }

  public static PenScanAdapter provideAdapter(PenAddModules instance) {
    // A null return from the module throws with this message rather than reaching the caller.
    return Preconditions.checkNotNull(
        instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
