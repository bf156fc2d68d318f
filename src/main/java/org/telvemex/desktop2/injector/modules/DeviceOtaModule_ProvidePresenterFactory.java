/*
 * Builds a DeviceOtaPresenter by handing an RxBus to the held DeviceOtaModule. On each get call,
 * the factory first pulls a bus from the supplied provider. It then passes the bus to the static
 * providePresenter, which calls the module and rejects a null result with a NullPointerException.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.DeviceOtaPresenter;
import org.telvemex.library.rxbus.RxBus;

public final class DeviceOtaModule_ProvidePresenterFactory implements Factory<DeviceOtaPresenter> {
  private final DeviceOtaModule module;

  private final Provider<RxBus> rxBusProvider;

  public DeviceOtaModule_ProvidePresenterFactory(DeviceOtaModule module,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public DeviceOtaPresenter get() {
    // The bus provider is read on every get call, so a provider that changes its value gives each
    // new presenter the current bus.
    return providePresenter(module, rxBusProvider.get());
  }

  public static DeviceOtaModule_ProvidePresenterFactory create(DeviceOtaModule module,
      Provider<RxBus> rxBusProvider) {
    return new DeviceOtaModule_ProvidePresenterFactory(module, rxBusProvider);
  }

  public static DeviceOtaPresenter providePresenter(DeviceOtaModule instance, RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
