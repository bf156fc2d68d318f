/*
 * Looks up a BaseFragment's empty layout and swipe-refresh view in the view it is given, and nulls
 * both on unbind. Both lookups are optional, so a missing id leaves its field null. The swipe id
 * here is swipe_refresh, not swipeRefresh as in the activity binding, so fragment layouts must use
 * this one. A second unbind throws IllegalStateException.
 */
package org.telvemex.library.mvp.base.activity;

import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.telvemex.library.comm.widget.EmptyLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.telvemex.library.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mSwipeRefresh = Utils.findOptionalViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mSwipeRefresh = null;
  }
}
