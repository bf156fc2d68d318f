/*
 * Dagger MembersInjector for any BaseFragment<T> whose presenter type T extends IBasePresenter. It
 * holds one provider of T and delegates injection of that presenter to the library injector of the
 * same simple name.
 */
package org.telvemex.cxj.mvp.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.presenter.IBasePresenter;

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
    // Fully qualified because this class has the same simple name as the library injector it
    // calls.
    org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector.injectMPresenter(instance,
        mPresenterProvider.get());
  }
}
