/*
 * Supplies a MonthReportFragment with its presenter, which the MonthReportModule builds from the
 * device detail and the event bus exposed by an AppComponent. A Builder collects both inputs,
 * build checks that they are present, and the constructor wires the providers before any
 * injection. The presenter is created on the first inject call, and that one instance is reused
 * for every later fragment injected through this component.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.MonthReportModule;
import org.telvemex.cxj.injector.modules.MonthReportModule_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.waterstatistics.MonthReportFragment;
import org.telvemex.cxj.presenter.MonthReportPresenter;
import org.telvemex.library.model.IotDeviceDetail;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerMonthReportComponent implements MonthReportComponent {
  /**
   * Each field is set once in initialize and never reassigned. Inject depends on them being
   * non-null, which the constructor guarantees.
   */
  private Provider<IotDeviceDetail> getDeviceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<MonthReportPresenter> providePresenterProvider;

  private DaggerMonthReportComponent(
      MonthReportModule monthReportModuleParam, AppComponent appComponentParam) {

    initialize(monthReportModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final MonthReportModule monthReportModuleParam, final AppComponent appComponentParam) {

    this.getDeviceProvider = new DeviceProvider(appComponentParam);
    this.getRxBusProvider = new RxBusProvider(appComponentParam);
    // The device and bus providers are created first because the factory stores them. DoubleCheck
    // means the module's provide method runs once: injecting two fragments through one component
    // gives both the same presenter.
    this.providePresenterProvider =
        DoubleCheck.provider(
            MonthReportModule_ProvidePresenterFactory.create(
                monthReportModuleParam, this.getDeviceProvider, this.getRxBusProvider));
  }

  @Override
  public void inject(MonthReportFragment fragment) {
    injectMonthReportFragment(fragment);
  }

  private MonthReportFragment injectMonthReportFragment(MonthReportFragment instance) {
    // After the first call, get returns the cached presenter, so a new one is not built for each
    // fragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MonthReportModule monthReportModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder monthReportModule(MonthReportModule monthReportModule) {
      this.monthReportModule = Preconditions.checkNotNull(monthReportModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MonthReportComponent build() {
      // Unset inputs make build throw IllegalStateException. Null cannot reach this point because
      // the setters reject it with NullPointerException.
      Preconditions.checkBuilderRequirement(monthReportModule, MonthReportModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMonthReportComponent(monthReportModule, appComponent);
    }
  }

  private static class DeviceProvider implements Provider<IotDeviceDetail> {
    private final AppComponent appComponent;

    DeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IotDeviceDetail get() {
      // The device is fetched from the parent each time get runs. A null result throws
      // NullPointerException with this message.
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
