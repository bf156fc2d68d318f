/*
 * Supplies HistoryPresenter instances by reading a device from its provider and passing it to the
 * module's providePresenter. Each get() reads the device provider again, so a provider that hands
 * out one cached device yields presenters sharing that device.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.model.YimuDevice;
import org.telvemex.pen.mvp.history.HistoryPresenter;

public final class HistoryModules_ProvidePresenterFactory implements Factory<HistoryPresenter> {
  private final HistoryModules module;

  private final Provider<YimuDevice> deviceProvider;

  public HistoryModules_ProvidePresenterFactory(
      HistoryModules module, Provider<YimuDevice> deviceProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public HistoryPresenter get() {
    return providePresenter(module, deviceProvider.get());
  }

  public static HistoryModules_ProvidePresenterFactory create(
      HistoryModules module, Provider<YimuDevice> deviceProvider) {
    return new HistoryModules_ProvidePresenterFactory(module, deviceProvider);
  }

  public static HistoryPresenter providePresenter(HistoryModules instance, YimuDevice device) {
    // Null from the module throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.providePresenter(device), "Cannot return null from a non-@Nullable @Provides method");
  }
}
