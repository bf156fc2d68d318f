/*
 * Injects MainFragment with a MonitorPresenter built from MonitorModule and the parent
 * DesktopAppComponent's device and RxBus. Unlike the filter and home components, it keeps the
 * parent itself in a field and returns it from appComponent. Code holding only this component can
 * therefore still reach the application-wide objects. The presenter provider is cached, giving one
 * presenter per component instance.
 */
package org.telvemex.desktop.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop.injector.modules.MonitorModule;
import org.telvemex.desktop.injector.modules.MonitorModule_ProvidePresenterFactory;
import org.telvemex.desktop.mvp.home.main.MainFragment;
import org.telvemex.desktop.mvp.home.presenter.MonitorPresenter;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;

public final class DaggerMonitorComponent implements MonitorComponent {
  private Provider<MonitorPresenter> providePresenterProvider;

  private final DesktopAppComponent desktopAppComponent;

  private DaggerMonitorComponent(MonitorModule monitorModuleParam,
      DesktopAppComponent desktopAppComponentParam) {
    // The parent is stored before initialize runs and the field is final, so appComponent always
    // returns the parent passed to the Builder.
    this.desktopAppComponent = desktopAppComponentParam;
    initialize(monitorModuleParam, desktopAppComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MonitorModule monitorModuleParam,
      final DesktopAppComponent desktopAppComponentParam) {
    // The adapters forward to the parent each time they are asked, instead of copying its values
    // at construction.
    Provider<YimuDevice> getDeviceProvider = new DesktopAppComponentDeviceProvider(desktopAppComponentParam);

    Provider<RxBus> getRxBusProvider = new DesktopAppComponentRxBusProvider(desktopAppComponentParam);

    // Building the presenter, and with it the device and bus lookups, waits until the first
    // inject.
    this.providePresenterProvider = DoubleCheck.provider(MonitorModule_ProvidePresenterFactory.create(monitorModuleParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(MainFragment fragment) {
    injectMainFragment(fragment);
  }

  @Override
  public DesktopAppComponent appComponent() {
    // Returns the very object passed to desktopAppComponent on the Builder.
    return desktopAppComponent;
  }

  private MainFragment injectMainFragment(MainFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MonitorModule monitorModule;

    private DesktopAppComponent desktopAppComponent;

    private Builder() {
    }

    public Builder monitorModule(MonitorModule monitorModule) {
      this.monitorModule = Preconditions.checkNotNull(monitorModule);
      return this;
    }

    public Builder desktopAppComponent(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = Preconditions.checkNotNull(desktopAppComponent);
      return this;
    }

    public MonitorComponent build() {
      Preconditions.checkBuilderRequirement(monitorModule, MonitorModule.class);
      // Throws IllegalStateException when either dependency was not given. The module is checked
      // first.
      Preconditions.checkBuilderRequirement(desktopAppComponent, DesktopAppComponent.class);
      return new DaggerMonitorComponent(monitorModule, desktopAppComponent);
    }
  }

  private static class DesktopAppComponentRxBusProvider implements Provider<RxBus> {
    private final DesktopAppComponent desktopAppComponent;

    DesktopAppComponentRxBusProvider(DesktopAppComponent desktopAppComponent) {
      this.desktopAppComponent = desktopAppComponent;
    }

    @Override
    public RxBus get() {
      // A null from the parent's getRxBus fails fast here with NullPointerException.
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
      // The same null check applies to the device.
      return Preconditions.checkNotNull(desktopAppComponent.getDevice(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
