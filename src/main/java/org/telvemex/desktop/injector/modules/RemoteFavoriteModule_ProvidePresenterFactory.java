/*
 * Creates a RemoteFavoritePresenter by calling RemoteFavoriteModule with a device and an event
 * bus. The factory keeps Providers, not values, so nothing is resolved until get(). Then the
 * device provider is asked first and the bus second, and the module's presenter is null-checked
 * before being returned.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.RemoteFavoritePresenter;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;

public final class RemoteFavoriteModule_ProvidePresenterFactory implements Factory<RemoteFavoritePresenter> {
  private final RemoteFavoriteModule module;

  private final Provider<YimuDevice> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public RemoteFavoriteModule_ProvidePresenterFactory(
      RemoteFavoriteModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    // Kept as a Provider so the device is looked up per get() call rather than fixed when the
    // factory is built.
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RemoteFavoritePresenter get() {
    // Argument order matters for side effects: deviceProvider.get() runs before
    // rxBusProvider.get(), and an exception from either stops the module call.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static RemoteFavoriteModule_ProvidePresenterFactory create(
      RemoteFavoriteModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new RemoteFavoriteModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Static so code holding a resolved device and bus can bypass the providers; a null presenter
   * throws a NullPointerException.
   */
  public static RemoteFavoritePresenter providePresenter(RemoteFavoriteModule instance, YimuDevice device, RxBus bus) {
    return Preconditions.checkNotNull(
        instance.providePresenter(device, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
