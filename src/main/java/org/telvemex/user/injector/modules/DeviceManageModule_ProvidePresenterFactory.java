/*
 * Turns the module's providePresenter(RxBus) into a Factory. get() first draws a bus from the
 * supplied provider, then passes it to the module, with no caching of the presenter here.
 */
package org.telvemex.user.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.rxbus.RxBus;
import org.telvemex.user.mvp.home.DeviceManagePresenter;

/**
 * Device Manage Presenter Factory
 */
public final class DeviceManageModule_ProvidePresenterFactory implements Factory<DeviceManagePresenter> {
  private final DeviceManageModule module;

  private final Provider<RxBus> rxBusProvider;

  public DeviceManageModule_ProvidePresenterFactory(DeviceManageModule module, Provider<RxBus> rxBusProvider) {

    this.module = module;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public DeviceManagePresenter get() {
    // The bus is fetched on every get(), so the given provider alone decides whether presenters
    // share one bus.
    return providePresenter(module, rxBusProvider.get());
  }

  public static DeviceManageModule_ProvidePresenterFactory create(DeviceManageModule module, Provider<RxBus> rxBusProvider) {

    return new DeviceManageModule_ProvidePresenterFactory(module, rxBusProvider);
  }

  public static DeviceManagePresenter providePresenter(DeviceManageModule instance, RxBus rxBus) {

    // Callers that already hold a bus can use this static form directly; a null presenter from the
    // module still throws NullPointerException.
    return Preconditions.checkNotNull(instance.providePresenter(rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
