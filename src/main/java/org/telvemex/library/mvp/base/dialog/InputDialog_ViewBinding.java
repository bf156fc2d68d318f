/*
 * Adds the title and content views to the base dialog binding, and both are required: a layout
 * without tvTitle or etContent makes the constructor throw. The parent binds the buttons first.
 * unbind clears this level's fields before calling the parent's unbind, and each level keeps its
 * own target.
 */
package org.telvemex.library.mvp.base.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import org.telvemex.library.R;

public class InputDialog_ViewBinding extends BaseDialog_ViewBinding {
  private InputDialog target;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target, View source) {
    super(target, source);

    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etContent = null;

    super.unbind();
  }
}
