/*
 * Supplies a DeviceScanFragment with a scan presenter and a list adapter, both made by one
 * ScanModules instance and nothing else. The Builder needs that module before build. The
 * constructor wires two cached providers, and inject fills the fragment's base presenter field and
 * its own adapter field.
 */
package org.telvemex.cxj.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.cxj.injector.modules.ScanModules;
import org.telvemex.cxj.injector.modules.ScanModules_ProvideAdapterFactory;
import org.telvemex.cxj.injector.modules.ScanModules_ProvidePresenterFactory;
import org.telvemex.cxj.mvp.add.adapter.DeviceScanAdapter;
import org.telvemex.cxj.mvp.add.fragment.DeviceScanFragment;
import org.telvemex.cxj.mvp.add.fragment.DeviceScanFragment_MembersInjector;
import org.telvemex.cxj.mvp.add.fragment.DeviceScanPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DaggerScanComponent implements ScanComponent {
  private Provider<DeviceScanPresenter> providePresenterProvider;

  private Provider<DeviceScanAdapter> provideAdapterProvider;

  private DaggerScanComponent(ScanModules scanModulesParam) {

    initialize(scanModulesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ScanModules scanModulesParam) {

    // Each provider is wrapped in DoubleCheck, so the presenter and the adapter are each built
    // once per component on the first get and then reused. Two fragments injected through one
    // component would share the same adapter.
    this.providePresenterProvider =
        DoubleCheck.provider(ScanModules_ProvidePresenterFactory.create(scanModulesParam));
    this.provideAdapterProvider =
        DoubleCheck.provider(ScanModules_ProvideAdapterFactory.create(scanModulesParam));
  }

  @Override
  public void inject(DeviceScanFragment fragment) {
    injectDeviceScanFragment(fragment);
  }

  private DeviceScanFragment injectDeviceScanFragment(DeviceScanFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    // Adapter injection runs after the presenter, but neither depends on the other here.
    DeviceScanFragment_MembersInjector.injectAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ScanModules scanModules;

    private Builder() {}

    public Builder scanModules(ScanModules scanModules) {
      this.scanModules = Preconditions.checkNotNull(scanModules);
      return this;
    }

    public ScanComponent build() {
      // A missing module makes build throw IllegalStateException.
      Preconditions.checkBuilderRequirement(scanModules, ScanModules.class);
      return new DaggerScanComponent(scanModules);
    }
  }
}
