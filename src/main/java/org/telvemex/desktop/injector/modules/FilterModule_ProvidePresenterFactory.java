/*
 * Builds a FilterPresenter from FilterModule using the device and event bus bindings. The two
 * Providers are held unresolved at construction and only read inside get(). So each get() pulls
 * the current YimuDevice and RxBus, then passes them to the module through the null-checked static
 * method.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.FilterPresenter;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;

public final class FilterModule_ProvidePresenterFactory implements Factory<FilterPresenter> {
  private final FilterModule module;

  private final Provider<YimuDevice> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public FilterModule_ProvidePresenterFactory(
      FilterModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public FilterPresenter get() {
    // Java evaluates arguments left to right, so the device provider is called before the bus
    // provider. If either throws, the module is never reached.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static FilterModule_ProvidePresenterFactory create(
      FilterModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new FilterModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Takes already resolved values, letting callers with a device and bus in hand skip the
   * providers; the module's result must be non-null.
   */
  public static FilterPresenter providePresenter(FilterModule instance, YimuDevice device, RxBus bus) {
    return Preconditions.checkNotNull(
        instance.providePresenter(device, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
