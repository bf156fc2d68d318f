/*
 * Injects a DesktopNamingFragment's presenter through Dagger's MembersInjector contract; the
 * injector only holds a DesktopAddNamingPresenter provider and leaves the field write to the
 * library's BaseFragment setter.
 */
package org.telvemex.desktop.mvp.add.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.add.DesktopAddNamingPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class DesktopNamingFragment_MembersInjector implements MembersInjector<DesktopNamingFragment> {
  private final Provider<DesktopAddNamingPresenter> mPresenterProvider;

  public DesktopNamingFragment_MembersInjector(Provider<DesktopAddNamingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DesktopNamingFragment> create(
      Provider<DesktopAddNamingPresenter> mPresenterProvider) {
    return new DesktopNamingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DesktopNamingFragment instance) {
    // Asks the provider anew on each call, so whether fragments share one presenter depends on
    // that provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
