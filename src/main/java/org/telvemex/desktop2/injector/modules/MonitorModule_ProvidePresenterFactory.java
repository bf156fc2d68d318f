/*
 * Builds a MonitorPresenter by combining the held MonitorModule with a device and an RxBus drawn
 * from two providers. Each get call reads both providers, device first, and hands the values to
 * the static providePresenter. That method calls the module and turns a null presenter into a
 * NullPointerException. No result is cached by this factory.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.MonitorPresenter;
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
    // Both providers are read on every call, so each new presenter sees whatever device and bus
    // the providers return at that moment.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static MonitorModule_ProvidePresenterFactory create(MonitorModule module,
      Provider<IotDeviceDetail> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new MonitorModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  public static MonitorPresenter providePresenter(MonitorModule instance, IotDeviceDetail device,
      RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
