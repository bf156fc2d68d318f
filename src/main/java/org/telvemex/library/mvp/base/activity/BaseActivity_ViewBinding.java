/*
 * Fills three optional view fields of a BaseActivity from a view tree and clears them on unbind.
 * Each lookup is optional, so a layout without that id leaves the field null instead of failing,
 * and callers must null-check. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package org.telvemex.library.mvp.base.activity;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.telvemex.library.comm.widget.EmptyLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.telvemex.library.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no view given, the search starts at the window's decor view. It finds views only after
    // the content has been set, and finds none before.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSwipeRefresh = Utils.findOptionalViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.toolbar = null;
    target.mSwipeRefresh = null;
  }
}
