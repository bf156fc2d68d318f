/*
 * Builds a FilterPresenter for FilterFragment from a FilterModule plus the device and RxBus
 * exposed by a DesktopAppComponent. The parent's getters are wrapped in small Provider adapters
 * and passed to the module's presenter factory. The result is cached, so one component instance
 * yields one presenter. The module and the parent component must both be given to the Builder
 * before build().
 */
package org.telvemex.desktop.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.FilterModule;
import org.telvemex.desktop.injector.modules.FilterModule_ProvidePresenterFactory;
import org.telvemex.desktop.mvp.home.filter.FilterFragment;
import org.telvemex.desktop.mvp.home.presenter.FilterPresenter;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerFilterComponent implements FilterComponent {
  private Provider<FilterPresenter> providePresenterProvider;

  private DaggerFilterComponent(FilterModule filterModuleParam,
      DesktopAppComponent desktopAppComponentParam) {

    initialize(filterModuleParam, desktopAppComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FilterModule filterModuleParam,
      final DesktopAppComponent desktopAppComponentParam) {
    // These adapters call the parent lazily: nothing is read from DesktopAppComponent until the
    // presenter is first requested.
    Provider<YimuDevice> getDeviceProvider = new DesktopAppComponentDeviceProvider(desktopAppComponentParam);

    Provider<RxBus> getRxBusProvider = new DesktopAppComponentRxBusProvider(desktopAppComponentParam);

    // Because of the DoubleCheck wrapper, the presenter is created at most once per component, on
    // the first inject. Later injects reuse it without asking the factory again.
    this.providePresenterProvider = DoubleCheck.provider(FilterModule_ProvidePresenterFactory.create(filterModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(FilterFragment filterFragment) {
    injectFilterFragment(filterFragment);
  }

  private FilterFragment injectFilterFragment(FilterFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FilterModule filterModule;

    private DesktopAppComponent desktopAppComponent;

    private Builder() {
    }

    public Builder filterModule(FilterModule filterModule) {
      // Null arguments are rejected immediately with NullPointerException.
      this.filterModule = Preconditions.checkNotNull(filterModule);
      return this;
    }

    public Builder desktopAppComponent(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = Preconditions.checkNotNull(desktopAppComponent);
      return this;
    }

    public FilterComponent build() {
      Preconditions.checkBuilderRequirement(filterModule, FilterModule.class);
      // A missing dependency raises IllegalStateException naming its class. The module is checked
      // first.
      Preconditions.checkBuilderRequirement(desktopAppComponent, DesktopAppComponent.class);
      return new DaggerFilterComponent(filterModule, desktopAppComponent);
    }
  }

  private static class DesktopAppComponentRxBusProvider implements Provider<RxBus> {
    private final DesktopAppComponent desktopAppComponent;

    DesktopAppComponentRxBusProvider(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = desktopAppComponent;
    }

    @Override
    public RxBus get() {
      // A null bus from the parent fails here with NullPointerException and never reaches the
      // presenter.
      return Preconditions.checkNotNull(desktopAppComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DesktopAppComponentDeviceProvider implements Provider<YimuDevice> {
    private final DesktopAppComponent desktopAppComponent;

    DesktopAppComponentDeviceProvider(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = desktopAppComponent;
    }

    @Override
    public YimuDevice get() {
      // The same null check applies to the device taken from the parent.
      return Preconditions.checkNotNull(desktopAppComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
