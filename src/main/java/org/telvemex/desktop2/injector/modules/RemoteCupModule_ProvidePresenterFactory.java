/*
 * Supplies a RemoteCupPresenter on demand. Each get asks both providers for an IotDeviceDetail and
 * an RxBus, then passes them with the module to the static providePresenter. That method calls the
 * module's own providePresenter and refuses a null result. The static create builds the factory,
 * and the static providePresenter lets callers reach the module without a factory instance.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteCupPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class RemoteCupModule_ProvidePresenterFactory
    implements Factory<RemoteCupPresenter> {
  private final RemoteCupModule module;

  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public RemoteCupModule_ProvidePresenterFactory(
      RemoteCupModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RemoteCupPresenter get() {
    // Both providers are queried on every call and this class caches nothing, so each get receives
    // whatever device and bus the providers return at that moment.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static RemoteCupModule_ProvidePresenterFactory create(
      RemoteCupModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new RemoteCupModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /** Proxies {@link RemoteCupModule#providePresenter(IotDeviceDetail, RxBus)}. */
  public static RemoteCupPresenter providePresenter(
      RemoteCupModule instance, IotDeviceDetail mDevice, RxBus rxBus) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message, so callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.providePresenter(mDevice, rxBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
