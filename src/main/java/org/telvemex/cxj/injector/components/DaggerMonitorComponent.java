/*
 * Supplies a MainFragment with a monitor presenter built from the current device detail and the
 * event bus, both taken from an AppComponent. The Builder must receive a MonitorModule and an
 * AppComponent before build. The constructor keeps the AppComponent so appComponent() can hand it
 * back, then creates the providers. The presenter is made once per component on the first
 * injection and reused by later inject calls.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.MonitorModule;
import org.telvemex.cxj.injector.modules.MonitorModule_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.home.main.MainFragment;
import org.telvemex.cxj.presenter.MonitorPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerMonitorComponent implements MonitorComponent {
  private final AppComponent appComponent;

  /**
   * Reads the device from the parent on each get and does not cache it. It is called only when the
   * presenter is first built.
   */
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<MonitorPresenter> providePresenterProvider;

  private DaggerMonitorComponent(
      MonitorModule monitorModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;

    initialize(monitorModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MonitorModule monitorModuleParam, final AppComponent appComponentParam) {

    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // Order matters: the device and bus providers must exist before the presenter factory captures
    // them. DoubleCheck then makes the presenter a single instance per component.
    this.providePresenterProvider =
        DoubleCheck.provider(
            MonitorModule_ProvidePresenterFactory.create(
                monitorModuleParam, this.getDeviceProvider, this.getRxBusProvider));
  }

  @Override
  public void inject(MainFragment fragment) {
    injectMainFragment(fragment);
  }

  @Override
  public AppComponent appComponent() {
    return appComponent;
  }

  private MainFragment injectMainFragment(MainFragment instance) {
    // Only the presenter field, declared in the base fragment, is filled.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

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
      // If either requirement is left unset, build throws IllegalStateException naming that module
      // or component type.
      Preconditions.checkBuilderRequirement(monitorModule, MonitorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMonitorComponent(monitorModule, appComponent);
    }
  }

  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      // If the parent yields no device, this throws NullPointerException with the message rather
      // than building a presenter around null.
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
