/*
 * Supplies a RemoteFreshPresenter built by RemoteFreshModule from a YimuDevice and an RxBus.
 * Construction only records the module and two Providers. At each get() the providers are read,
 * the device first, and their values go through the static providePresenter, which rejects a null
 * module result.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.RemoteFreshPresenter;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;

public final class RemoteFreshModule_ProvidePresenterFactory implements Factory<RemoteFreshPresenter> {
  private final RemoteFreshModule module;

  private final Provider<YimuDevice> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public RemoteFreshModule_ProvidePresenterFactory(
      RemoteFreshModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RemoteFreshPresenter get() {
    // Nothing is cached between calls, so two get() calls ask the module twice and may yield two
    // presenters unless the module or a scope prevents it.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static RemoteFreshModule_ProvidePresenterFactory create(
      RemoteFreshModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new RemoteFreshModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * The module receives exactly the device and bus passed here; a null return becomes a
   * NullPointerException with the message below.
   */
  public static RemoteFreshPresenter providePresenter(RemoteFreshModule instance, YimuDevice device, RxBus bus) {
    return Preconditions.checkNotNull(
        instance.providePresenter(device, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
