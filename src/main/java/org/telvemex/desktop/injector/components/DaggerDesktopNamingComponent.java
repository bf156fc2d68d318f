/*
 * Injects a DesktopNamingFragment with a DesktopAddNamingPresenter made by DesktopNamingModule.
 * build() requires the module, initialize wraps the module factory in a caching provider, and
 * inject hands the presenter to the fragment through the base-fragment field injector. It depends
 * on no other component.
 */
package org.telvemex.desktop.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.DesktopNamingModule;
import org.telvemex.desktop.injector.modules.DesktopNamingModule_ProvidePresenterFactory;
import org.telvemex.desktop.mvp.add.DesktopAddNamingPresenter;
import org.telvemex.desktop.mvp.add.fragment.DesktopNamingFragment;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DaggerDesktopNamingComponent implements DesktopNamingComponent {
  private Provider<DesktopAddNamingPresenter> providePresenterProvider;

  private DaggerDesktopNamingComponent(DesktopNamingModule desktopNamingModuleParam) {

    initialize(desktopNamingModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DesktopNamingModule desktopNamingModuleParam) {

    // The presenter is cached per component instance, so several fragments injected through one
    // component all get the same presenter.
    this.providePresenterProvider = DoubleCheck.provider(DesktopNamingModule_ProvidePresenterFactory.create(desktopNamingModuleParam));
  }

  @Override
  public void inject(DesktopNamingFragment desktopNamingFragment) {
    injectDesktopNamingFragment(desktopNamingFragment);
  }

  private DesktopNamingFragment injectDesktopNamingFragment(DesktopNamingFragment instance) {
    // The presenter is set as a field on an existing fragment, so the fragment has it only after
    // inject has been called.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DesktopNamingModule desktopNamingModule;

    private Builder() {
    }

    public Builder desktopNamingModule(DesktopNamingModule desktopNamingModule) {
      this.desktopNamingModule = Preconditions.checkNotNull(desktopNamingModule);
      return this;
    }

    public DesktopNamingComponent build() {
      // Throws IllegalStateException if desktopNamingModule was not supplied.
      Preconditions.checkBuilderRequirement(desktopNamingModule, DesktopNamingModule.class);
      return new DaggerDesktopNamingComponent(desktopNamingModule);
    }
  }
}
