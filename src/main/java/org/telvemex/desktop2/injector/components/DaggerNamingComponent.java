/*
 * Supplies a DeviceNamingFragment with a DeviceAddNamingPresenter built from a NamingModule alone,
 * with no AppComponent dependency. The builder requires the module, and DoubleCheck keeps one
 * presenter per component.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.NamingModule;
import org.telvemex.desktop2.injector.modules.NamingModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.add.fragment.DeviceAddNamingPresenter;
import org.telvemex.desktop2.mvp.add.fragment.DeviceNamingFragment;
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

    // The factory depends only on the module. Wrapping it in DoubleCheck means that repeated
    // inject calls on one component reuse the first presenter built.
    this.providePresenterProvider =
        DoubleCheck.provider(NamingModule_ProvidePresenterFactory.create(namingModuleParam));
  }

  @Override
  public void inject(DeviceNamingFragment fragment) {
    injectDeviceNamingFragment(fragment);
  }

  /**
   * The presenter is set through the base fragment's injector, and the same fragment instance is
   * returned.
   */
  private DeviceNamingFragment injectDeviceNamingFragment(DeviceNamingFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  /**
   * Passing null to namingModule throws NullPointerException. build throws IllegalStateException
   * if namingModule was never called.
   */
  public static final class Builder {
    private NamingModule namingModule;

    private Builder() {}

    public Builder namingModule(NamingModule namingModule) {
      this.namingModule = Preconditions.checkNotNull(namingModule);
      return this;
    }

    public NamingComponent build() {
      Preconditions.checkBuilderRequirement(namingModule, NamingModule.class);
      return new DaggerNamingComponent(namingModule);
    }
  }
}
