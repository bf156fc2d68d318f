/*
 * Builds a RemoteMonitorPresenter from the device detail and event bus that its providers yield.
 * Calling get reads both providers and forwards the values, with the stored module, to the static
 * providePresenter. That proxy invokes the module's method and refuses a null result. The static
 * create offers a way to build the factory, and the proxy can be called without one.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.RemoteMonitorPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.rxbus.RxBus;

public final class RemoteMonitorModule_ProvidePresenterFactory
    implements Factory<RemoteMonitorPresenter> {
  private final RemoteMonitorModule module;

  private final Provider<IotDeviceDetail> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public RemoteMonitorModule_ProvidePresenterFactory(
      RemoteMonitorModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RemoteMonitorPresenter get() {
    // Both providers are read on each call in argument order, device first and bus second, and
    // neither value is kept for later calls.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static RemoteMonitorModule_ProvidePresenterFactory create(
      RemoteMonitorModule module,
      Provider<IotDeviceDetail> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new RemoteMonitorModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /** Proxies {@link RemoteMonitorModule#providePresenter(IotDeviceDetail, RxBus)}. */
  public static RemoteMonitorPresenter providePresenter(
      RemoteMonitorModule instance, IotDeviceDetail mDevice, RxBus rxBus) {
    // Throws a NullPointerException with this message when the module yields null, so the factory
    // never returns a null presenter.
    return Preconditions.checkNotNull(instance.providePresenter(mDevice, rxBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
