/*
 * Builds the graph for DeviceManageFragment from a DeviceManageModule and an ApplicationComponent.
 * initialize wires three providers once: a bus provider that reads the application component, then
 * a cached presenter built from the module and that bus, then a cached adapter from the module.
 * inject puts the presenter in through the base fragment's injector and the adapter through the
 * fragment's own injector.
 */
package org.telvemex.user.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.injector.components.ApplicationComponent;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.user.injector.modules.DeviceManageModule;
import org.telvemex.user.injector.modules.DeviceManageModule_ProvideAdapterFactory;
import org.telvemex.user.injector.modules.DeviceManageModule_ProvidePresenterFactory;
import org.telvemex.user.mvp.home.DeviceManagePresenter;
import org.telvemex.user.mvp.home.manage.DeviceManageAdapter;
import org.telvemex.user.mvp.home.manage.DeviceManageFragment;
import org.telvemex.user.mvp.home.manage.DeviceManageFragment_MembersInjector;

/**
 * Graph for DeviceManageFragment: one presenter (on the application's RxBus) and one adapter per
 * component.
 */
public final class DaggerDeviceManageComponent implements DeviceManageComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<DeviceManagePresenter> providePresenterProvider;

  private Provider<DeviceManageAdapter> provideAdapterProvider;

  private DaggerDeviceManageComponent(DeviceManageModule deviceManageModuleParam,
      ApplicationComponent applicationComponentParam) {

    initialize(deviceManageModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final DeviceManageModule deviceManageModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Not cached: each get call goes to the application component's getRxBus.
    this.getRxBusProvider = new ApplicationComponentGetRxBusProvider(applicationComponentParam);
    // The bus provider has to exist before this line hands it to the presenter factory.
    // DoubleCheck then keeps the first presenter for the life of this component.
    this.providePresenterProvider = DoubleCheck.provider(DeviceManageModule_ProvidePresenterFactory.create(deviceManageModuleParam, getRxBusProvider));
    this.provideAdapterProvider = DoubleCheck.provider(DeviceManageModule_ProvideAdapterFactory.create(deviceManageModuleParam));
  }

  @Override
  public void inject(DeviceManageFragment fragment) {
    injectDeviceManageFragment(fragment);
  }

  private DeviceManageFragment injectDeviceManageFragment(DeviceManageFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    // Both objects come from cached providers, so a second inject on the same component gets the
    // same presenter and adapter.
    DeviceManageFragment_MembersInjector.injectManageAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DeviceManageModule deviceManageModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder deviceManageModule(DeviceManageModule deviceManageModule) {
      this.deviceManageModule = Preconditions.checkNotNull(deviceManageModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public DeviceManageComponent build() {
      Preconditions.checkBuilderRequirement(deviceManageModule, DeviceManageModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      // If either part is missing, build fails before construction with an IllegalStateException
      // naming that class.
      return new DaggerDeviceManageComponent(deviceManageModule, applicationComponent);
    }
  }

  /**
   * Turns the component's getRxBus method into a Provider, so the module factory can take the bus
   * like any other dependency.
   */
  private static class ApplicationComponentGetRxBusProvider implements Provider<RxBus> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGetRxBusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxBus get() {
      // A null from getRxBus throws NullPointerException with this message at the moment get is
      // called.
      return Preconditions.checkNotNull(applicationComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
