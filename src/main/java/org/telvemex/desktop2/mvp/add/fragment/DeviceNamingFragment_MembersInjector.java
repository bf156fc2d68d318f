/*
 * Fills in a DeviceNamingFragment's presenter once the fragment exists. injectMembers takes a
 * DeviceAddNamingPresenter from the provider and delegates the assignment to the library's
 * BaseFragment_MembersInjector, so the shared presenter injection is used instead of a separate
 * copy.
 */
package org.telvemex.desktop2.mvp.add.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DeviceNamingFragment_MembersInjector
    implements MembersInjector<DeviceNamingFragment> {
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
    // The provider is called on every injectMembers, so injecting the same fragment twice replaces
    // its presenter with whatever the provider returns the second time.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
