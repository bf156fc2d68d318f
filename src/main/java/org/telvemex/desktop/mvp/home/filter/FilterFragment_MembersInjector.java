/*
 * Injects a FilterFragment's presenter: the injector holds a FilterPresenter provider and, on each
 * injectMembers call, fetches one presenter and passes it to the library BaseFragment setter,
 * which writes the field.
 */
package org.telvemex.desktop.mvp.home.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop.mvp.home.presenter.FilterPresenter;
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
    // No null check is made here, so whatever the provider returns is passed on as is.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
