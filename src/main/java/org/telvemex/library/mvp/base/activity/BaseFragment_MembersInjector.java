/*
 * Sets a BaseFragment's mPresenter. injectMembers takes one presenter from the provider per call
 * and passes it to the static injectMPresenter, which writes the field and can also be called on
 * its own. Since the provider is asked on each injection, any sharing of presenters across
 * fragments comes from the provider.
 */
package org.telvemex.library.mvp.base.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.presenter.IBasePresenter;

public final class BaseFragment_MembersInjector<T extends IBasePresenter> implements MembersInjector<BaseFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends IBasePresenter> MembersInjector<BaseFragment<T>> create(Provider<T> mPresenterProvider) {
    return new BaseFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends IBasePresenter> void injectMPresenter(BaseFragment<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
