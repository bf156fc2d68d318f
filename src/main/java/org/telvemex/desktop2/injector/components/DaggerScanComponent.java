/*
 * Injects a DeviceScanFragment with a presenter and an adapter, both produced by one ScanModules
 * instance. The Builder requires that module, and initialize wraps each of its two factories in
 * DoubleCheck. As a result, every fragment injected by one component instance receives the same
 * presenter and the same adapter. The presenter is set first, through
 * BaseFragment_MembersInjector, and the adapter is set after it, through
 * DeviceScanFragment_MembersInjector.
 */
package org.telvemex.desktop2.injector.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.telvemex.desktop2.injector.modules.ScanModules;
import org.telvemex.desktop2.injector.modules.ScanModules_ProvideAdapterFactory;
import org.telvemex.desktop2.injector.modules.ScanModules_ProvidePresenterFactory;
import org.telvemex.desktop2.mvp.add.adapter.Desktop2ScanAdapter;
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanFragment;
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanFragment_MembersInjector;
import org.telvemex.desktop2.mvp.add.fragment.DeviceScanPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DaggerScanComponent implements ScanComponent {
  private Provider<DeviceScanPresenter> providePresenterProvider;

  private Provider<Desktop2ScanAdapter> provideAdapterProvider;

  private DaggerScanComponent(ScanModules scanModulesParam) {
    initialize(scanModulesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ScanModules scanModulesParam) {
    // Neither provider depends on the other, so these two assignments can be swapped without
    // effect.
    this.providePresenterProvider = DoubleCheck.provider(ScanModules_ProvidePresenterFactory.create(scanModulesParam));
    this.provideAdapterProvider = DoubleCheck.provider(ScanModules_ProvideAdapterFactory.create(scanModulesParam));
  }

  @Override
  public void inject(DeviceScanFragment deviceScanFragment) {
    injectDeviceScanFragment(deviceScanFragment);
  }

  private DeviceScanFragment injectDeviceScanFragment(
      DeviceScanFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, providePresenterProvider.get());
    // The adapter is built on the first injection, right after the presenter.
    DeviceScanFragment_MembersInjector.injectAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ScanModules scanModules;

    private Builder() {
    }

    public Builder scanModules(ScanModules scanModules) {
      this.scanModules = Preconditions.checkNotNull(scanModules);
      return this;
    }

    public ScanComponent build() {
      // Throws IllegalStateException if scanModules was never set.
      Preconditions.checkBuilderRequirement(scanModules, ScanModules.class);
      return new DaggerScanComponent(scanModules);
    }
  }
}
