/*
 * Fills a PenScanFragment's injected fields from two providers: first the presenter, through the
 * base fragment's injector, then the adapter, written directly into the fragment's field. Each
 * injectMembers call takes a fresh get() from both providers, so whether the same objects come
 * back depends on how the providers are scoped.
 */
package org.telvemex.pen.mvp.add;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

/**
 * Injects the inherited presenter, then this fragment's adapter.
 */
public final class PenScanFragment_MembersInjector implements MembersInjector<PenScanFragment> {
  private final Provider<PenScanPresenter> mPresenterProvider;

  private final Provider<PenScanAdapter> adapterProvider;

  public PenScanFragment_MembersInjector(Provider<PenScanPresenter> mPresenterProvider,
      Provider<PenScanAdapter> adapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PenScanFragment> create(
      Provider<PenScanPresenter> mPresenterProvider,
      Provider<PenScanAdapter> adapterProvider) {
    return new PenScanFragment_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PenScanFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static, so a component can set this field without building an injector instance.
   */
  public static void injectAdapter(PenScanFragment instance, PenScanAdapter adapter) {
    instance.adapter = adapter;
  }
}
