/*
 * Produces a MonitorPresenter from MonitorModule, passing in the current YimuDevice and RxBus. The
 * constructor and create() only store the module and the two Providers. Resolution happens inside
 * get(), the device before the bus, and the module's result is then null-checked by the static
 * providePresenter.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.MonitorPresenter;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.rxbus.RxBus;

public final class MonitorModule_ProvidePresenterFactory implements Factory<MonitorPresenter> {
  private final MonitorModule module;

  private final Provider<YimuDevice> deviceProvider;

  private final Provider<RxBus> rxBusProvider;

  public MonitorModule_ProvidePresenterFactory(
      MonitorModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public MonitorPresenter get() {
    // Both providers are read at every get(), so a new call can hand the module a different device
    // or bus if those bindings are not scoped.
    return providePresenter(module, deviceProvider.get(), rxBusProvider.get());
  }

  public static MonitorModule_ProvidePresenterFactory create(
      MonitorModule module,
      Provider<YimuDevice> deviceProvider,
      Provider<RxBus> rxBusProvider) {
    return new MonitorModule_ProvidePresenterFactory(module, deviceProvider, rxBusProvider);
  }

  /**
   * Usable without a factory instance when the device and bus are already known; a null presenter
   * from the module raises a NullPointerException.
   */
  public static MonitorPresenter providePresenter(MonitorModule instance, YimuDevice device, RxBus bus) {
    return Preconditions.checkNotNull(
        instance.providePresenter(device, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
