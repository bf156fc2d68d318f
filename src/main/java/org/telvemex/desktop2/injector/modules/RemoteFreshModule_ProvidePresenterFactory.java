/*
 * Hands out a RemoteFreshPresenter built by RemoteFreshModule. On each get, the factory fetches an
 * IotDeviceDetail and an RxBus from its two providers and routes them through the static
 * providePresenter. That proxy calls the module and checks the result for null. The module and
 * both providers are fixed at construction, and the static create builds the factory.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteFreshPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class RemoteFreshModule_ProvidePresenterFactory
    implements Factory<RemoteFreshPresenter> {
  private final RemoteFreshModule module;

  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public RemoteFreshModule_ProvidePresenterFactory(
      RemoteFreshModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RemoteFreshPresenter get() {
    // No caching happens here, so repeated get calls ask the providers again and pass their
    // current values to the module.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static RemoteFreshModule_ProvidePresenterFactory create(
      RemoteFreshModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new RemoteFreshModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /** Proxies {@link RemoteFreshModule#providePresenter(IotDeviceDetail, RxBus)}. */
  public static RemoteFreshPresenter providePresenter(
      RemoteFreshModule instance, IotDeviceDetail mDevice, RxBus rxBus) {
    // A null result from the module ends in a NullPointerException with this message instead of a
    // null presenter reaching the caller.
    return Preconditions.checkNotNull(instance.providePresenter(mDevice, rxBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
