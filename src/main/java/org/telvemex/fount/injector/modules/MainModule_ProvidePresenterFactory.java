/*
 * Adapts MainModule.providePresenter to Dagger's Factory: get delegates to the static
 * providePresenter, which calls the module and rejects a null result.
 */
package org.telvemex.fount.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.fount.ui.presenter.MainPresenter;

public final class MainModule_ProvidePresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  public MainModule_ProvidePresenterFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainPresenter get() {
    return providePresenter(module);
  }

  public static MainModule_ProvidePresenterFactory create(MainModule module) {
    return new MainModule_ProvidePresenterFactory(module);
  }

  public static MainPresenter providePresenter(MainModule instance) {
    // A null from the module throws NullPointerException with this message instead of injecting
    // null.
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
