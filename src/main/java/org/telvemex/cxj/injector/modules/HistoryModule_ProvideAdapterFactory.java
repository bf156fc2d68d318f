/*
 * Supplies a HistoryAdapter from HistoryModule's provideAdapter method, which takes no
 * dependencies. Every get call asks the module again and throws NullPointerException if the module
 * returns null.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.cxj.mvp.home.history.HistoryAdapter;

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

  /**
   * Both get and external callers go through here, so the null check covers each path.
   */
  public static HistoryAdapter provideAdapter(HistoryModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
