/*
 * Builds a RemoteOperationPresenter through RemoteOperationModule with the device and event bus
 * bindings. The factory stores the module and both Providers unchanged. get() reads the device
 * provider, then the bus provider, and hands both to the static providePresenter, which guarantees
 * a non-null result or throws.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.RemoteOperationPresenter;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;

public final class RemoteOperationModule_ProvidePresenterFactory implements Factory<RemoteOperationPresenter> {
  private final RemoteOperationModule module;

  private final Provider<YimuDevice> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public RemoteOperationModule_ProvidePresenterFactory(
      RemoteOperationModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    // The module is the only object that creates presenters here; the factory never builds one
    // itself.
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RemoteOperationPresenter get() {
    // Providers are read lazily here, so a failure resolving the device or the bus surfaces at
    // injection time, not when the factory was created.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static RemoteOperationModule_ProvidePresenterFactory create(
      RemoteOperationModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new RemoteOperationModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Static path for callers that already hold the module, device and bus; the null check keeps a
   * missing presenter from being injected silently.
   */
  public static RemoteOperationPresenter providePresenter(RemoteOperationModule instance, YimuDevice device, RxBus bus) {
    return Preconditions.checkNotNull(
        instance.providePresenter(device, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
