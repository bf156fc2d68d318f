/*
 * Supplies a DeviceNamingFragment with a naming presenter made by a NamingModule, with no parent
 * component involved. Build requires the module, and the single provider creates the presenter on
 * the first injection and returns that instance afterwards.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.NamingModule;
import org.telvemex.cxj.injector.modules.NamingModule_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.add.fragment.DeviceAddNamingPresenter;
import org.telvemex.cxj.mvp.add.fragment.DeviceNamingFragment;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DaggerNamingComponent implements NamingComponent {
  private Provider<DeviceAddNamingPresenter> providePresenterProvider;

  private DaggerNamingComponent(NamingModule namingModuleParam) {

    initialize(namingModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NamingModule namingModuleParam) {

    // The module factory takes no other dependencies. DoubleCheck makes the module run it at most
    // once per component, so all fragments injected here share one presenter.
    this.providePresenterProvider =
        DoubleCheck.provider(NamingModule_ProvidePresenterFactory.create(namingModuleParam));
  }

  @Override
  public void inject(DeviceNamingFragment fragment) {
    injectDeviceNamingFragment(fragment);
  }

  private DeviceNamingFragment injectDeviceNamingFragment(DeviceNamingFragment instance) {
    // Writes into the presenter field declared by the base fragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private NamingModule namingModule;

    private Builder() {}

    public Builder namingModule(NamingModule namingModule) {
      this.namingModule = Preconditions.checkNotNull(namingModule);
      return this;
    }

    public NamingComponent build() {
      // Throws IllegalStateException if namingModule was never called.
      Preconditions.checkBuilderRequirement(namingModule, NamingModule.class);
      return new DaggerNamingComponent(namingModule);
    }
  }
}
