/*
 * Puts a presenter into a BaseActivity's mPresenter. injectMembers asks the provider once per call
 * and hands the result to the static injectMPresenter, which a component can also call directly
 * with a presenter it already holds. Because the provider is asked on every injection, whether
 * activities share a presenter depends on the provider.
 */
package org.telvemex.library.mvp.base.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.presenter.IBasePresenter;

public final class BaseActivity_MembersInjector<T extends IBasePresenter> implements MembersInjector<BaseActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends IBasePresenter> MembersInjector<BaseActivity<T>> create(Provider<T> mPresenterProvider) {
    return new BaseActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends IBasePresenter> void injectMPresenter(BaseActivity<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
