/*
 * Builds a SettingsPresenter from SettingsModule's providePresenter, whose only dependency is an
 * RxBus. The bus Provider is stored unresolved and queried once inside each get call, and the
 * module method runs every time, so this factory keeps no presenter between calls.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.mvp.settings.SettingsPresenter;
import org.telvemex.library.rxbus.RxBus;

public final class SettingsModule_ProvidePresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  /**
   * Resolved lazily in get, not at construction.
   */
  private final Provider<RxBus> rxBusProvider;

  public SettingsModule_ProvidePresenterFactory(SettingsModule module,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SettingsPresenter get() {
    return providePresenter(module, rxBusProvider.get());
  }

  public static SettingsModule_ProvidePresenterFactory create(SettingsModule module,
      Provider<RxBus> rxBusProvider) {
    return new SettingsModule_ProvidePresenterFactory(module, rxBusProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static SettingsPresenter providePresenter(SettingsModule instance, RxBus rxBus) {
    return Preconditions.checkNotNull(instance.providePresenter(rxBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
