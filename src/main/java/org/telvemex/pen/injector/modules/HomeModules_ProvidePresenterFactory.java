/*
 * Supplies HomePresenter instances by fetching a device and an event bus from their providers and
 * handing both to the module's providePresenter. On each get() the device is read before the bus,
 * and neither is cached here. The static create and providePresenter methods let callers build the
 * factory, or invoke the module, without an existing instance.
 */
package org.telvemex.pen.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.pen.mvp.home.HomePresenter;

public final class HomeModules_ProvidePresenterFactory implements Factory<HomePresenter> {
  private final HomeModules module;

  private final Provider<YimuDevice> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public HomeModules_ProvidePresenterFactory(
      HomeModules module, Provider<YimuDevice> deviceProvider, Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public HomePresenter get() {
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static HomeModules_ProvidePresenterFactory create(
      HomeModules module, Provider<YimuDevice> deviceProvider, Provider<RxBus> rxBusProvider) {
    return new HomeModules_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  public static HomePresenter providePresenter(HomeModules instance, YimuDevice device, RxBus rxBus) {
    // Turns a null presenter into a thrown NullPointerException.
    return Preconditions.checkNotNull(
        instance.providePresenter(device, rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
