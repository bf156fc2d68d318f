/*
 * Dagger MembersInjector for FilterFragment. It keeps a provider of FilterPresenter, and
 * injectMembers passes one presenter from it to the library base-fragment injector's
 * injectMPresenter.
 */
package org.telvemex.cxj.mvp.home.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.cxj.presenter.FilterPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class FilterFragment_MembersInjector implements MembersInjector<FilterFragment> {
  private final Provider<FilterPresenter> mPresenterProvider;

  public FilterFragment_MembersInjector(Provider<FilterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FilterFragment> create(
      Provider<FilterPresenter> mPresenterProvider) {
    return new FilterFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FilterFragment instance) {
    // A presenter is obtained from the provider on each call rather than kept here.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
