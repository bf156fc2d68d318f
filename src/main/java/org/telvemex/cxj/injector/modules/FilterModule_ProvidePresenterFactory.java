/*
 * Builds a FilterPresenter from a FilterModule plus a device and an event bus pulled from two
 * Providers. The providers are held unresolved and queried only inside get, so each get call
 * fetches a device and a bus at that moment and passes them to the module's providePresenter. A
 * null presenter from the module raises NullPointerException with the fixed message.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.FilterPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class FilterModule_ProvidePresenterFactory implements Factory<FilterPresenter> {
  private final FilterModule module;

  /**
   * Resolved lazily in get, not at construction.
   */
  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public FilterModule_ProvidePresenterFactory(FilterModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public FilterPresenter get() {
    // The argument order fixes the call order: deviceProvider.get runs before rxBusProvider.get.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static FilterModule_ProvidePresenterFactory create(FilterModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new FilterModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Lets a caller that already holds a device and a bus build the presenter without providers, and
   * the non-null check still applies.
   */
  public static FilterPresenter providePresenter(FilterModule instance, IotDeviceDetail device,
      RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
