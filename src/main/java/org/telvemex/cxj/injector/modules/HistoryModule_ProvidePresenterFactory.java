/*
 * Builds a HistoryPresenter by handing a device and an RxBus to HistoryModule's providePresenter.
 * Both dependencies arrive as Providers and are resolved only when get is called, device first and
 * then bus, because Java evaluates arguments left to right. The module method runs on every get,
 * and a null presenter stops injection with NullPointerException.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.HistoryPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class HistoryModule_ProvidePresenterFactory implements Factory<HistoryPresenter> {
  private final HistoryModule module;

  /**
   * Kept as a Provider so the device is looked up on each get call rather than fixed when this
   * factory is constructed.
   */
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
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static HistoryModule_ProvidePresenterFactory create(HistoryModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new HistoryModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Static entry for callers that already have resolved values, and the result is checked the same
   * way as in get.
   */
  public static HistoryPresenter providePresenter(HistoryModule instance, IotDeviceDetail device,
      RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
