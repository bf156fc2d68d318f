/*
 * Creates the MainPresenter through HomeModule, which depends only on the RxBus. The bus Provider
 * is stored as given and read once per get(), so the bus can change between calls. The module's
 * presenter then passes the same non-null check used by every factory here.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.MainPresenter;
import org.telvemex.library.rxbus.RxBus;

public final class HomeModule_ProvidePresenterFactory implements Factory<MainPresenter> {
  private final HomeModule module;

  private final Provider<RxBus> rxBusProvider;

  public HomeModule_ProvidePresenterFactory(
      HomeModule module,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public MainPresenter get() {
    // The bus is fetched here, at injection time, not when the factory is created.
    return providePresenter(module, rxBusProvider.get());
  }

  public static HomeModule_ProvidePresenterFactory create(
      HomeModule module,
      Provider<RxBus> rxBusProvider) {
    return new HomeModule_ProvidePresenterFactory(module, rxBusProvider);
  }

  /**
   * Fails with a NullPointerException if HomeModule.providePresenter returns null.
   */
  public static MainPresenter providePresenter(HomeModule instance, RxBus bus) {
    return Preconditions.checkNotNull(
        instance.providePresenter(bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
