/*
 * Supplies a DeviceAddNamingPresenter by calling the held NamingModule's providePresenter, which
 * takes no arguments, on every get call. The factory keeps no copy of the result. The static
 * helper performs the same call and turns a null presenter into a NullPointerException.
 */
package org.telvemex.desktop2.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.desktop2.mvp.add.fragment.DeviceAddNamingPresenter;

public final class NamingModule_ProvidePresenterFactory implements Factory<DeviceAddNamingPresenter> {
  private final NamingModule module;

  public NamingModule_ProvidePresenterFactory(NamingModule module) {
    this.module = module;
  }

  @Override
  public DeviceAddNamingPresenter get() {
    return providePresenter(module);
  }

  public static NamingModule_ProvidePresenterFactory create(NamingModule module) {
    return new NamingModule_ProvidePresenterFactory(module);
  }

  public static DeviceAddNamingPresenter providePresenter(NamingModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
