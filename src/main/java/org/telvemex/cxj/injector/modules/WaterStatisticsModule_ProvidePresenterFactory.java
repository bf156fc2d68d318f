/*
 * Builds a WaterStatisticsPresenter from WaterStatisticsModule by passing its providePresenter a
 * device and an RxBus. Both are held as Providers and resolved only inside get, device first and
 * bus second, once per call. Because the module method runs on each get, this factory caches
 * nothing, and a null presenter from the module is turned into NullPointerException with the fixed
 * message.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.WaterStatisticsPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class WaterStatisticsModule_ProvidePresenterFactory implements Factory<WaterStatisticsPresenter> {
  private final WaterStatisticsModule module;

  /**
   * Held as a Provider so that constructing the factory triggers no device lookup.
   */
  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public WaterStatisticsModule_ProvidePresenterFactory(WaterStatisticsModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public WaterStatisticsPresenter get() {
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static WaterStatisticsModule_ProvidePresenterFactory create(WaterStatisticsModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new WaterStatisticsModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Static entry for callers already holding a device and a bus. It skips both providers but keeps
   * the null check.
   */
  public static WaterStatisticsPresenter providePresenter(WaterStatisticsModule instance,
      IotDeviceDetail device, RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
