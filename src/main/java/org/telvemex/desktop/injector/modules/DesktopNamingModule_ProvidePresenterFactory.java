/*
 * Provides the DesktopAddNamingPresenter from DesktopNamingModule, which needs no other bindings.
 * So the factory holds only the module, and get() is a straight delegation through the null check
 * below. Any caching of the presenter is left to the module or to whatever scope wraps this
 * factory.
 */
package org.telvemex.desktop.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.desktop.mvp.add.DesktopAddNamingPresenter;

public final class DesktopNamingModule_ProvidePresenterFactory implements Factory<DesktopAddNamingPresenter> {
  private final DesktopNamingModule module;

  public DesktopNamingModule_ProvidePresenterFactory(DesktopNamingModule module) {
    this.module = module;
  }

  @Override
  public DesktopAddNamingPresenter get() {
    return providePresenter(module);
  }

  public static DesktopNamingModule_ProvidePresenterFactory create(DesktopNamingModule module) {
    return new DesktopNamingModule_ProvidePresenterFactory(module);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null, so injection
   * sites never see a null presenter.
   */
  public static DesktopAddNamingPresenter providePresenter(DesktopNamingModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
