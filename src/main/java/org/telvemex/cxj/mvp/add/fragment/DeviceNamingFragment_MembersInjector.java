/*
 * Dagger MembersInjector for DeviceNamingFragment. It holds a provider of
 * DeviceAddNamingPresenter, and injectMembers takes one presenter from it and passes it to the
 * library's BaseFragment_MembersInjector.injectMPresenter.
 */
package org.telvemex.cxj.mvp.add.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DeviceNamingFragment_MembersInjector implements MembersInjector<DeviceNamingFragment> {
  private final Provider<DeviceAddNamingPresenter> mPresenterProvider;

  public DeviceNamingFragment_MembersInjector(
      Provider<DeviceAddNamingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceNamingFragment> create(
      Provider<DeviceAddNamingPresenter> mPresenterProvider) {
    return new DeviceNamingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceNamingFragment instance) {
    // The provider is asked again on every injection; this class stores no presenter itself.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
