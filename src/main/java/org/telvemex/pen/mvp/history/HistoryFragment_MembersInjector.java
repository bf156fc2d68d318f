/*
 * Fills a HistoryFragment's injected fields in a fixed order. The presenter goes in first, through
 * the base fragment's injector, and then recordAdapter is assigned directly. Each injectMembers
 * call asks both providers again, so repeated injection yields shared or new objects only
 * according to the providers' own scoping.
 */
package org.telvemex.pen.mvp.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

/**
 * Injects the inherited presenter, then this fragment's recordAdapter.
 */
public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryPresenter> mPresenterProvider;

  private final Provider<HistoryAdapter> recordAdapterProvider;

  public HistoryFragment_MembersInjector(Provider<HistoryPresenter> mPresenterProvider,
      Provider<HistoryAdapter> recordAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.recordAdapterProvider = recordAdapterProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<HistoryPresenter> mPresenterProvider,
      Provider<HistoryAdapter> recordAdapterProvider) {
    return new HistoryFragment_MembersInjector(mPresenterProvider, recordAdapterProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRecordAdapter(instance, recordAdapterProvider.get());
  }

  /**
   * Static, so a component can call it with an adapter it already holds, without creating this
   * injector.
   */
  public static void injectRecordAdapter(HistoryFragment instance, HistoryAdapter recordAdapter) {
    instance.recordAdapter = recordAdapter;
  }
}
