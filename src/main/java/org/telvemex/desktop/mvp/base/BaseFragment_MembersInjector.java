/*
 * Injects the presenter of any BaseFragment whose presenter type T extends IBasePresenter, so one
 * injector class serves each such fragment; it stores a Provider of T and forwards each value it
 * gets to the library's BaseFragment setter.
 */
package org.telvemex.desktop.mvp.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.presenter.IBasePresenter;

/**
 * @param <T> the presenter type
 */
public final class BaseFragment_MembersInjector<T extends IBasePresenter> implements MembersInjector<BaseFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends IBasePresenter> MembersInjector<BaseFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    // Fully qualified because this class has the same simple name as the library injector, so an
    // import of it would clash.
    org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector.injectMPresenter(
        instance, mPresenterProvider.get());
  }
}
