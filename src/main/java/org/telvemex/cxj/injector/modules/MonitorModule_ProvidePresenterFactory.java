/*
 * Builds a MonitorPresenter by passing a device and an RxBus to MonitorModule's providePresenter.
 * The two dependencies are held as Providers and resolved only inside get, so each presenter
 * receives whatever the providers return at that call. The module is invoked on every get, and a
 * null result is turned into NullPointerException.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.MonitorPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class MonitorModule_ProvidePresenterFactory implements Factory<MonitorPresenter> {
  private final MonitorModule module;

  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public MonitorModule_ProvidePresenterFactory(MonitorModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public MonitorPresenter get() {
    // deviceProvider.get runs before rxBusProvider.get, following Java's left-to-right argument
    // evaluation.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static MonitorModule_ProvidePresenterFactory create(MonitorModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new MonitorModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Callers holding resolved arguments can use this directly, and the null check still applies.
   */
  public static MonitorPresenter providePresenter(MonitorModule instance, IotDeviceDetail device,
      RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
