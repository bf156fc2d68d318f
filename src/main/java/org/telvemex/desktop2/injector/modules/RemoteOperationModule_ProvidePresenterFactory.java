/*
 * Produces a RemoteOperationPresenter for each request. The module and the providers for
 * IotDeviceDetail and RxBus are stored when the factory is built. On each get, the factory reads
 * both providers and passes the values through the static providePresenter to the module. That
 * proxy enforces that the module does not return null. The static create builds the factory from
 * the same three inputs.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteOperationPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class RemoteOperationModule_ProvidePresenterFactory
    implements Factory<RemoteOperationPresenter> {
  private final RemoteOperationModule module;

  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public RemoteOperationModule_ProvidePresenterFactory(
      RemoteOperationModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RemoteOperationPresenter get() {
    // Nothing is remembered between calls: each get fetches a device and a bus afresh and passes
    // them on to the module in that order.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static RemoteOperationModule_ProvidePresenterFactory create(
      RemoteOperationModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new RemoteOperationModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /** Proxies {@link RemoteOperationModule#providePresenter(IotDeviceDetail, RxBus)}. */
  public static RemoteOperationPresenter providePresenter(
      RemoteOperationModule instance, IotDeviceDetail mDevice, RxBus rxBus) {
    // The null check turns a missing presenter into an immediate NullPointerException with this
    // message rather than a failure later in the caller.
    return Preconditions.checkNotNull(instance.providePresenter(mDevice, rxBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
