/*
 * Fills a HistoryFragment with a HistoryPresenter and a HistoryAdapter, taken from two providers
 * given at construction. injectMembers first hands the presenter to the base fragment injector,
 * then writes the adapter through injectRecordAdapter. Both providers are queried again on every
 * call, so whether fragments share instances depends on how the providers were bound.
 */
package org.telvemex.desktop2.mvp.home.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.telvemex.desktop2.mvp.home.presenter.HistoryPresenter;
import org.telvemex.library.mvp.base.activity.BaseFragment_MembersInjector;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryPresenter> mPresenterProvider;

  private final Provider<HistoryAdapter> recordAdapterProvider;

  public HistoryFragment_MembersInjector(
      Provider<HistoryPresenter> mPresenterProvider,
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
    // The presenter, which lives on the base fragment, is set before the fragment's own
    // recordAdapter field.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRecordAdapter(instance, recordAdapterProvider.get());
  }

  /**
   * Public and static, so the adapter can be set on its own; it assigns the field directly and
   * accepts whatever value is passed, null included.
   */
  public static void injectRecordAdapter(
      HistoryFragment instance, HistoryAdapter recordAdapter) {
    instance.recordAdapter = recordAdapter;
  }
}
