/*
 * Supplies a HistoryAdapter by calling the held HistoryModule's provideAdapter on every get call.
 * It does no caching and takes no other inputs. A null adapter is turned into a
 * NullPointerException, both here and in the static helper.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.desktop2.mvp.home.history.HistoryAdapter;

public final class HistoryModule_ProvideAdapterFactory implements Factory<HistoryAdapter> {
  private final HistoryModule module;

  public HistoryModule_ProvideAdapterFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryAdapter get() {
    return provideAdapter(module);
  }

  public static HistoryModule_ProvideAdapterFactory create(HistoryModule module) {
    return new HistoryModule_ProvideAdapterFactory(module);
  }

  public static HistoryAdapter provideAdapter(HistoryModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
