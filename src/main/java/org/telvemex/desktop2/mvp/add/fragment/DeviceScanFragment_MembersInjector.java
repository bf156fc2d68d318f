/*
 * Injects the two dependencies of a DeviceScanFragment. The presenter goes through the library
 * BaseFragment_MembersInjector, while the adapter is written straight into the fragment's adapter
 * field by injectAdapter. Each injectMembers call fetches fresh values from both providers.
 */
package org.telvemex.desktop2.mvp.add.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.add.adapter.Desktop2ScanAdapter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DeviceScanFragment_MembersInjector
    implements MembersInjector<DeviceScanFragment> {
  private final Provider<DeviceScanPresenter> mPresenterProvider;

  private final Provider<Desktop2ScanAdapter> adapterProvider;

  public DeviceScanFragment_MembersInjector(
      Provider<DeviceScanPresenter> mPresenterProvider,
      Provider<Desktop2ScanAdapter> adapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<DeviceScanFragment> create(
      Provider<DeviceScanPresenter> mPresenterProvider,
      Provider<Desktop2ScanAdapter> adapterProvider) {
    return new DeviceScanFragment_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(DeviceScanFragment instance) {
    // The presenter is set first, then the adapter, and neither step reads the value set by the
    // other.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Being public and static, this can set the adapter without a provider. It depends on the
   * adapter field being visible from this package, which this injector shares with
   * DeviceScanFragment.
   */
  public static void injectAdapter(
      DeviceScanFragment instance, Desktop2ScanAdapter adapter) {
    instance.adapter = adapter;
  }
}
