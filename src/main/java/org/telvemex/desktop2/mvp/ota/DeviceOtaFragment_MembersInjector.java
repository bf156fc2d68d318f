/*
 * Gives a DeviceOtaFragment its DeviceOtaPresenter. injectMembers takes a presenter from the
 * provider stored at construction and passes it to the base fragment injector, which sets the
 * fragment's presenter field.
 */
package org.telvemex.desktop2.mvp.ota;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.DeviceOtaPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DeviceOtaFragment_MembersInjector implements MembersInjector<DeviceOtaFragment> {
  private final Provider<DeviceOtaPresenter> mPresenterProvider;

  public DeviceOtaFragment_MembersInjector(Provider<DeviceOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceOtaFragment> create(
      Provider<DeviceOtaPresenter> mPresenterProvider) {
    return new DeviceOtaFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceOtaFragment instance) {
    // One presenter is fetched per call; nothing else on the fragment is injected.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
