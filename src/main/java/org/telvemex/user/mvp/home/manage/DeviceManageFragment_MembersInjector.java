/*
 * Injects a DeviceManageFragment with a DeviceManagePresenter and a DeviceManageAdapter taken from
 * the two providers given to create(). Each injectMembers call reads both providers afresh,
 * presenter first.
 */
package org.telvemex.user.mvp.home.manage;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;
import org.telvemex.user.mvp.home.DeviceManagePresenter;

public final class DeviceManageFragment_MembersInjector implements MembersInjector<DeviceManageFragment> {
  private final Provider<DeviceManagePresenter> mPresenterProvider;

  private final Provider<DeviceManageAdapter> manageAdapterProvider;

  public DeviceManageFragment_MembersInjector(Provider<DeviceManagePresenter> mPresenterProvider,
      Provider<DeviceManageAdapter> manageAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.manageAdapterProvider = manageAdapterProvider;
  }

  public static MembersInjector<DeviceManageFragment> create(
      Provider<DeviceManagePresenter> mPresenterProvider,
      Provider<DeviceManageAdapter> manageAdapterProvider) {
    return new DeviceManageFragment_MembersInjector(mPresenterProvider, manageAdapterProvider);
  }

  @Override
  public void injectMembers(DeviceManageFragment instance) {
    // The presenter field is reached through the base fragment's injector; the adapter is set
    // below on the fragment's own field.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectManageAdapter(instance, manageAdapterProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance. It writes the field directly, so the
   * field must stay visible to this package.
   */
  public static void injectManageAdapter(DeviceManageFragment instance, DeviceManageAdapter manageAdapter) {
    instance.manageAdapter = manageAdapter;
  }
}
