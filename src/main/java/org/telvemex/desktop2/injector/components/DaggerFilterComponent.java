/*
 * Dependency container for FilterFragment built on a parent AppComponent. Two small adapters,
 * DeviceProvider and RxBusProvider, read the device detail and RxBus from the parent on demand.
 * Both are handed with the FilterModule to the presenter factory, and DoubleCheck caches the
 * resulting FilterPresenter, so each fragment injected by one component gets the same presenter.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.FilterModule;
import org.telvemex.desktop2.injector.modules.FilterModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.filter.FilterFragment;
import org.telvemex.desktop2.mvp.home.presenter.FilterPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerFilterComponent implements FilterComponent {
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<FilterPresenter> providePresenterProvider;

  private DaggerFilterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both adapters hold the parent component, not its values, so each get() asks the parent
    // again; the parent's own caching decides whether the same object comes back.
    this.getDeviceProvider = new DeviceProvider(builder.appComponent);
    this.getRxBusProvider = new RxBusProvider(builder.appComponent);
    // DoubleCheck stores the first presenter built, so later injections reuse it instead of
    // calling the factory again.
    this.providePresenterProvider =
        DoubleCheck.provider(
            FilterModule_ProvidePresenterFactory.create(
                builder.filterModule, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(FilterFragment fragment) {
    injectFilterFragment(fragment);
  }

  /**
   * Sets only the presenter; inject ignores the returned instance.
   */
  private FilterFragment injectFilterFragment(FilterFragment instance) {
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
     * filterModule is checked before appComponent, so a builder missing both reports FilterModule.
     */
    public FilterComponent build() {
      if (filterModule == null) {
        throw new IllegalStateException(FilterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFilterComponent(this);
    }
  }

  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      // A null device from the parent raises NullPointerException with this message rather than
      // passing null to the presenter factory.
      return Preconditions.checkNotNull(appComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      // Same guard for the RxBus; this class mirrors the RxBusProvider in DaggerDeviceOtaComponent
      // but is private to this component.
      return Preconditions.checkNotNull(appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
