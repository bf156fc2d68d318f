/*
 * Dependency container for DeviceOtaFragment that depends on a parent AppComponent. Its RxBus is
 * not created here but fetched from the parent through the RxBusProvider adapter. That provider
 * feeds the module's presenter factory, whose result DoubleCheck caches, so each fragment injected
 * by one component gets the same DeviceOtaPresenter.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.DeviceOtaModule;
import org.telvemex.desktop2.injector.modules.DeviceOtaModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.presenter.DeviceOtaPresenter;
import org.telvemex.desktop2.mvp.ota.DeviceOtaFragment;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerDeviceOtaComponent implements DeviceOtaComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<DeviceOtaPresenter> providePresenterProvider;

  private DaggerDeviceOtaComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wraps the parent component rather than a single RxBus, so the bus is read from the parent
    // each time this provider is asked.
    this.getRxBusProvider = new RxBusProvider(builder.appComponent);
    // Cached: after the factory's first successful call, later injections reuse that presenter
    // instead of building another.
    this.providePresenterProvider =
        DoubleCheck.provider(
            DeviceOtaModule_ProvidePresenterFactory.create(
                builder.deviceOtaModule, getRxBusProvider));
  }

  @Override
  public void inject(DeviceOtaFragment fragment) {
    injectDeviceOtaFragment(fragment);
  }

  /**
   * Returns the same instance it was given; inject discards that return value.
   */
  private DeviceOtaFragment injectDeviceOtaFragment(DeviceOtaFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DeviceOtaModule deviceOtaModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder deviceOtaModule(DeviceOtaModule deviceOtaModule) {
      this.deviceOtaModule = Preconditions.checkNotNull(deviceOtaModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both inputs are required; the module is checked first, so with neither set the message names
     * DeviceOtaModule.
     */
    public DeviceOtaComponent build() {
      if (deviceOtaModule == null) {
        throw new IllegalStateException(
            DeviceOtaModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceOtaComponent(this);
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      // Enforces the parent's non-null contract: a null RxBus from appComponent raises
      // NullPointerException with this message instead of reaching the presenter factory.
      return Preconditions.checkNotNull(appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
