/*
 * Dagger component that depends on AppComponent. It takes the device and RxBus from AppComponent's
 * getters through two small adapter providers and passes them to FilterModule's presenter factory.
 * That factory is wrapped in DoubleCheck, so one presenter is made per component. inject() stores
 * that presenter in the fragment's mPresenter field.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.FilterModule;
import org.telvemex.cxj.injector.modules.FilterModule_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.home.filter.FilterFragment;
import org.telvemex.cxj.presenter.FilterPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerFilterComponent implements FilterComponent {
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<FilterPresenter> providePresenterProvider;

  private DaggerFilterComponent(FilterModule filterModuleParam, AppComponent appComponentParam) {
    initialize(filterModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final FilterModule filterModuleParam, final AppComponent appComponentParam) {
    // Not cached: each get() calls appComponent.getDevice() again, and DaggerAppComponent's own
    // DoubleCheck makes that the same device each time.
    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // Memoized per component, so injecting several fragments with one component shares a
    // presenter, while a newly built component creates a new one.
    this.providePresenterProvider =
        DoubleCheck.provider(
            FilterModule_ProvidePresenterFactory.create(
                filterModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(FilterFragment fragment) {
    injectFilterFragment(fragment);
  }

  private FilterFragment injectFilterFragment(FilterFragment instance) {
    // The first inject call triggers the presenter factory, which pulls the device and RxBus
    // through the adapters at that moment.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FilterModule filterModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder filterModule(FilterModule filterModule) {
      this.filterModule = Preconditions.checkNotNull(filterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the module and the parent component are required; a missing one throws here instead of
     * at injection time.
     */
    public FilterComponent build() {
      Preconditions.checkBuilderRequirement(filterModule, FilterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFilterComponent(filterModule, appComponent);
    }
  }

  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      // A null device from the parent is turned into an exception with this message at presenter
      // creation, not passed on.
      return Preconditions.checkNotNull(
          appComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
