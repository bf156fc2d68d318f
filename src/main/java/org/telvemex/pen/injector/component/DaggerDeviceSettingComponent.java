/*
 * Wires the device settings screen: it supplies a SettingFragment with its presenter. Builder
 * collects a DeviceSettingModules and a PenAppComponent. build() checks that both are present and
 * hands them to the constructor, which creates every provider once in initialize. The device and
 * the RxBus are pulled from the parent PenAppComponent through two small adapter providers, and
 * those providers feed the module's presenter factory. The presenter provider is wrapped in
 * DoubleCheck, so each inject call on one component instance receives the same SettingPresenter.
 */
package org.telvemex.pen.injector.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.library.rxbus.RxBus;
import org.telvemex.pen.injector.modules.DeviceSettingModules;
import org.telvemex.pen.injector.modules.DeviceSettingModules_ProvidePresenterFactory;
import org.telvemex.pen.mvp.setting.SettingFragment;
import org.telvemex.pen.mvp.setting.SettingPresenter;

public final class DaggerDeviceSettingComponent implements DeviceSettingComponent {
  private Provider<RxBus> getRxBusProvider;

  private Provider<YimuDevice> getDeviceProvider;

  private Provider<SettingPresenter> providePresenterProvider;

  private DaggerDeviceSettingComponent(
      DeviceSettingModules deviceSettingModulesParam, PenAppComponent penAppComponentParam) {

    initialize(deviceSettingModulesParam, penAppComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final DeviceSettingModules deviceSettingModulesParam,
      final PenAppComponent penAppComponentParam) {
    // The device and bus providers are assigned first because the presenter factory below captures
    // these provider references, and it would otherwise receive nulls.
    this.getDeviceProvider = new PenAppComponentDeviceProvider(penAppComponentParam);
    this.getRxBusProvider = new PenAppComponentRxBusProvider(penAppComponentParam);
    // DoubleCheck builds the presenter lazily on the first get() and returns that cached instance
    // afterwards. As a result, the device and bus are read from the parent only once per
    // component.
    this.providePresenterProvider =
        DoubleCheck.provider(
            DeviceSettingModules_ProvidePresenterFactory.create(
                deviceSettingModulesParam, getDeviceProvider, getRxBusProvider));
  }

  @Override
  public void inject(SettingFragment f) {
    injectSettingFragment(f);
  }

  private SettingFragment injectSettingFragment(SettingFragment instance) {
    // Sets the base fragment's mPresenter field. Injecting two fragments through one component
    // gives both the same presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DeviceSettingModules deviceSettingModules;

    private PenAppComponent penAppComponent;

    private Builder() {}

    public Builder deviceSettingModules(DeviceSettingModules deviceSettingModules) {
      this.deviceSettingModules = Preconditions.checkNotNull(deviceSettingModules);
      return this;
    }

    public Builder penAppComponent(PenAppComponent penAppComponent) {
      this.penAppComponent = Preconditions.checkNotNull(penAppComponent);
      return this;
    }

    public DeviceSettingComponent build() {
      // Throws IllegalStateException if a setter was never called. The setters already reject an
      // explicit null with NullPointerException.
      Preconditions.checkBuilderRequirement(deviceSettingModules, DeviceSettingModules.class);
      Preconditions.checkBuilderRequirement(penAppComponent, PenAppComponent.class);
      return new DaggerDeviceSettingComponent(deviceSettingModules, penAppComponent);
    }
  }

  private static class PenAppComponentDeviceProvider implements Provider<YimuDevice> {
    private final PenAppComponent penAppComponent;

    PenAppComponentDeviceProvider(PenAppComponent penAppComponent) {
      this.penAppComponent = penAppComponent;
    }

    @Override
    public YimuDevice get() {
      // Reads the parent component's device on every call and fails with NullPointerException if
      // the parent returns null.
      return Preconditions.checkNotNull(
          penAppComponent.getDevice(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PenAppComponentRxBusProvider implements Provider<RxBus> {
    private final PenAppComponent penAppComponent;

    PenAppComponentRxBusProvider(PenAppComponent penAppComponent) {
      this.penAppComponent = penAppComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          penAppComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
