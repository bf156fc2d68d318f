/*
 * Injects the presenter into a BaseFragment whose type parameter extends IBasePresenter. It
 * fetches one presenter from the provider and hands it to the library module's injector of the
 * same simple name, which performs the assignment.
 */
package org.telvemex.desktop2.mvp.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.presenter.IBasePresenter;

public final class BaseFragment_MembersInjector<T extends IBasePresenter>
    implements MembersInjector<BaseFragment<T>> {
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
    // The fully qualified name is required because this class has the same simple name as the
    // library injector it calls.
    org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector.injectMPresenter(
        instance, mPresenterProvider.get());
  }
}
