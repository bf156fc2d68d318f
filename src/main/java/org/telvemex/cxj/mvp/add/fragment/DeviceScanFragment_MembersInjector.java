/*
 * Dagger MembersInjector for DeviceScanFragment. It holds providers for a DeviceScanPresenter and
 * a DeviceScanAdapter. injectMembers first hands the presenter to the library base-fragment
 * injector, then assigns the adapter to the fragment's adapter field through injectAdapter.
 */
package org.telvemex.cxj.mvp.add.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.cxj.mvp.add.adapter.DeviceScanAdapter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DeviceScanFragment_MembersInjector implements MembersInjector<DeviceScanFragment> {
  private final Provider<DeviceScanPresenter> mPresenterProvider;

  private final Provider<DeviceScanAdapter> adapterProvider;

  public DeviceScanFragment_MembersInjector(Provider<DeviceScanPresenter> mPresenterProvider,
      Provider<DeviceScanAdapter> adapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<DeviceScanFragment> create(
      Provider<DeviceScanPresenter> mPresenterProvider, Provider<DeviceScanAdapter> adapterProvider) {
    return new DeviceScanFragment_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(DeviceScanFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // The presenter goes in before the adapter, following the order in which the two providers are
    // stored.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static, so callers can set the adapter field directly without a provider; it writes the field,
   * so that field must be visible from this package.
   */
  public static void injectAdapter(DeviceScanFragment instance, DeviceScanAdapter adapter) {
    instance.adapter = adapter;
  }
}
