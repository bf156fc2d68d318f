/*
 * Supplies PenScanPresenter instances by calling the module's no-argument providePresenter on
 * every get(), so each call yields whatever the module returns at that moment.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.pen.mvp.add.PenScanPresenter;

public final class PenAddModules_ProvidePresenterFactory
    implements Factory<PenScanPresenter> {
  private final PenAddModules module;

  public PenAddModules_ProvidePresenterFactory(PenAddModules module) {
    this.module = module;
  }

  @Override
  public PenScanPresenter get() {
    return providePresenter(module);
  }

  public static PenAddModules_ProvidePresenterFactory create(PenAddModules module) {
    return new PenAddModules_ProvidePresenterFactory(module);
  }

  public static PenScanPresenter providePresenter(PenAddModules instance) {
    // Null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
