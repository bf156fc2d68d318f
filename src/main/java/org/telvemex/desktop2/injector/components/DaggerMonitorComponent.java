/*
 * Supplies a MainFragment with a MonitorPresenter. That presenter is built from a MonitorModule
 * plus the device and RxBus taken from a parent AppComponent. The Builder requires both the module
 * and the AppComponent. initialize wraps the presenter factory in DoubleCheck, so one component
 * yields one presenter. Unlike the presenter dependencies, the AppComponent is also kept in a
 * field and returned by appComponent().
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.MonitorModule;
import org.telvemex.desktop2.injector.modules.MonitorModule_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.home.main.MainFragment;
import org.telvemex.desktop2.mvp.home.presenter.MonitorPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerMonitorComponent implements MonitorComponent {
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<MonitorPresenter> providePresenterProvider;

  /**
   * Kept so that appComponent() can return the parent passed to the builder. It is set before
   * initialize runs.
   */
  private final AppComponent appComponent;

  private DaggerMonitorComponent(MonitorModule monitorModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(monitorModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MonitorModule monitorModuleParam,
      final AppComponent appComponentParam) {

    // These two adapters must exist before the presenter factory is created, because the factory
    // receives them as arguments.
    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);

    // DoubleCheck builds the presenter on its first get and returns that same instance on every
    // later get.
    this.providePresenterProvider =
        DoubleCheck.provider(
            MonitorModule_ProvidePresenterFactory.create(
                monitorModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(MainFragment fragment) {
    injectMainFragment(fragment);
  }

  /**
   * Returns exactly the AppComponent given to the builder. It is never null, because build checks
   * it first.
   */
  @Override
  public AppComponent appComponent() {
    return appComponent;
  }

  /**
   * Sets only the presenter, through the base fragment's injector. The same instance is returned.
   */
  private MainFragment injectMainFragment(MainFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  /**
   * Passing null to either setter throws NullPointerException. build throws IllegalStateException
   * if either value is missing.
   */
  public static final class Builder {
    private MonitorModule monitorModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder monitorModule(MonitorModule monitorModule) {
      this.monitorModule = Preconditions.checkNotNull(monitorModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MonitorComponent build() {
      Preconditions.checkBuilderRequirement(monitorModule, MonitorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMonitorComponent(monitorModule, appComponent);
    }
  }

  /**
   * Calls getDevice on the parent on every get. A null result throws NullPointerException with the
   * given message.
   */
  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      return Preconditions.checkNotNull(
          appComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Applies the same pattern to the RxBus: there is no caching, and null is rejected.
   */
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
