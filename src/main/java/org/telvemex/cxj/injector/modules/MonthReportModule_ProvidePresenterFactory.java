/*
 * Builds a MonthReportPresenter from MonthReportModule by giving its providePresenter a device and
 * an RxBus. Both come through Providers that are queried only when get runs, with one call each
 * per presenter and the device before the bus. The module is called anew every time, and if it
 * returns null, checkNotNull throws NullPointerException with the fixed message.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.MonthReportPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class MonthReportModule_ProvidePresenterFactory implements Factory<MonthReportPresenter> {
  private final MonthReportModule module;

  /**
   * Not resolved in the constructor, so creating this factory triggers no device lookup.
   */
  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public MonthReportModule_ProvidePresenterFactory(MonthReportModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public MonthReportPresenter get() {
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static MonthReportModule_ProvidePresenterFactory create(MonthReportModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new MonthReportModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Static form for callers that already hold a device and a bus, bypassing both providers.
   */
  public static MonthReportPresenter providePresenter(MonthReportModule instance,
      IotDeviceDetail device, RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
