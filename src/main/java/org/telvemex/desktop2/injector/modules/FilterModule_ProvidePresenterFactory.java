/*
 * Builds a FilterPresenter from the held FilterModule, using a device and an RxBus taken from two
 * providers. On each get call, both providers are read and the values are passed to the static
 * providePresenter. That method calls the module and turns a null presenter into a
 * NullPointerException. Nothing is cached here, so each call may yield a new presenter unless this
 * factory is wrapped by a caching provider.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.FilterPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class FilterModule_ProvidePresenterFactory implements Factory<FilterPresenter> {
  private final FilterModule module;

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
    // The arguments are evaluated left to right, so the device provider runs before the bus
    // provider. If the device lookup throws, the bus is never requested.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static FilterModule_ProvidePresenterFactory create(FilterModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new FilterModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  public static FilterPresenter providePresenter(FilterModule instance, IotDeviceDetail device,
      RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
