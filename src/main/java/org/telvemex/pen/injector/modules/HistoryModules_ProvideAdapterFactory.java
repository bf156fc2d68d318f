/*
 * Supplies HistoryAdapter instances straight from the module's provideAdapter, with no
 * dependencies and no caching in this factory. get() and the static providing method both end up
 * at the module.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.pen.mvp.history.HistoryAdapter;

public final class HistoryModules_ProvideAdapterFactory implements Factory<HistoryAdapter> {
  private final HistoryModules module;

  public HistoryModules_ProvideAdapterFactory(HistoryModules module) {
    this.module = module;
  }

  @Override
  public HistoryAdapter get() {
    return provideAdapter(module);
  }

  public static HistoryModules_ProvideAdapterFactory create(HistoryModules module) {
    return new HistoryModules_ProvideAdapterFactory(module);
  }

  public static HistoryAdapter provideAdapter(HistoryModules instance) {
    // A null adapter from the module throws rather than being returned.
    return Preconditions.checkNotNull(
        instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
