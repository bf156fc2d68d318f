/*
 * Supplies a DeviceAddNamingPresenter from NamingModule's providePresenter, which takes no
 * dependencies. Every get call invokes the module again, and a null return becomes
 * NullPointerException rather than an injected null.
 */
package org.telvemex.cxj.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.telvemex.cxj.mvp.add.fragment.DeviceAddNamingPresenter;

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

  /**
   * Static so that a caller with the module can get the checked presenter without building this
   * factory.
   */
  public static DeviceAddNamingPresenter providePresenter(NamingModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
