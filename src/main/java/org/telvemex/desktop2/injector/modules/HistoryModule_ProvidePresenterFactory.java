/*
 * Builds a HistoryPresenter by passing a device and an RxBus from two providers into the held
 * HistoryModule. Each get call reads both providers afresh and forwards them to the static
 * providePresenter. That method calls the module and rejects a null presenter. Any sharing of
 * presenters must come from a caching wrapper around this factory or from the module itself.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.HistoryPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class HistoryModule_ProvidePresenterFactory implements Factory<HistoryPresenter> {
  private final HistoryModule module;

  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public HistoryModule_ProvidePresenterFactory(HistoryModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public HistoryPresenter get() {
    // The device is fetched before the bus. A null from the module after both lookups raises a
    // NullPointerException in providePresenter.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static HistoryModule_ProvidePresenterFactory create(HistoryModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new HistoryModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  public static HistoryPresenter providePresenter(HistoryModule instance, IotDeviceDetail device,
      RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
