/*
 * Gives a FilterFragment its FilterPresenter. Each injectMembers call takes one presenter from the
 * provider stored at construction and passes it, with the fragment, to the shared base fragment
 * injector.
 */
package org.telvemex.desktop2.mvp.home.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.FilterPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class FilterFragment_MembersInjector implements MembersInjector<FilterFragment> {
  private final Provider<FilterPresenter> mPresenterProvider;

  public FilterFragment_MembersInjector(Provider<FilterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector as its
   * MembersInjector interface.
   */
  public static MembersInjector<FilterFragment> create(
      Provider<FilterPresenter> mPresenterProvider) {
    return new FilterFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FilterFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
