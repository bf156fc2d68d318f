/*
 * A styled dialog with a title, an optional description, a text field and OK/Cancel buttons,
 * inflated from dialog_input. Values can be set before or after the views exist: each setter
 * stores its value in a field, onCreate copies the fields into the views when the dialog is first
 * built, and later setter calls update the views directly. OK only runs the listener given to the
 * constructor, while Cancel dismisses. When shown, the keyboard is requested for the field and the
 * window is sized to 80% of the screen width.
 */
package org.telvemex.fount.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.telvemex.fount.R;
import org.telvemex.fount.util.Density;

public class InputDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_desc;
    private EditText et_input;
    private CharSequence input;
    private CharSequence inputHint;
    private CharSequence title;
    private CharSequence desc;
    private View.OnClickListener inputFinishListener;

    /**
     * okListener goes to the OK button and receives the button view, not the dialog; the dialog
     * does not close itself on OK.
     */
    public InputDialog(Context context, View.OnClickListener okListener) {
        super(context, R.style.dialog);
        inputFinishListener=okListener;
    }

    /**
     * Runs on first show; until then every view field is null, which is why each setter checks for
     * null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_desc = (TextView)findViewById(R.id.tv_desc);
        // An empty description hides its view completely so it takes no space.
        if (TextUtils.isEmpty(desc)) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
        }

        et_input = (EditText) findViewById(R.id.et_input);
        // Prefill only non-empty text; the hint is applied even when null.
        if (!TextUtils.isEmpty(input)) {
            et_input.setText(input);
        }
        et_input.setHint(inputHint);
        findViewById(R.id.btn_ok).setOnClickListener(inputFinishListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputDialog.this.dismiss();
            }
        });
        // Outside touches are ignored, but Back still cancels because cancelable is left
        // unchanged.
        this.setCanceledOnTouchOutside(false);

        // The keyboard request waits for the show event because the field must be in a visible
        // window for it to work; 1 is InputMethodManager.SHOW_IMPLICIT.
        setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {

                InputMethodManager inputManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_input, 1);
            }
        });
    }

    /**
     * Returns "" before onCreate, even if setInputText was already called.
     */
    public String getInputText() {
        return et_input == null ? "" : et_input.getText().toString();
    }

    public void setInputText(CharSequence value) {
        input = value;
        if (et_input != null)
            et_input.setText(value);
    }

    public void setTitle(CharSequence value) {
        title = value;
        if (tv_title != null)
            tv_title.setText(value);
    }

    public void setTitle(int resource) {
        // Resolves the resource at once, so the stored title is the string, not the id.
        title = getContext().getString(resource);
        if (tv_title != null)
            tv_title.setText(title);
    }

    public void setHint(String value){
        inputHint = value;
        if(et_input != null)
            et_input.setHint(value);
    }

    /**
     * Once the view exists this always makes the description visible, even for empty text; before
     * creation an empty value keeps it hidden through onCreate.
     */
    public void setDesc(CharSequence value) {
        desc = value;
        if (tv_desc != null) {
            tv_desc.setText(value);
            tv_desc.setVisibility(View.VISIBLE);
        }
    }

    public void setDesc(int resId) {
        desc = getContext().getString(resId);
        if (tv_desc != null) {
            tv_desc.setText(desc);
            tv_desc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layout params are applied after super.show() because the window is set up during show.
     * Example: on a screen 1080 px wide the dialog is 864 px wide and wraps its height.
     */
    public void show() {
        super.show();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (null != lp) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = (int) (Density.getScreenWidth(getContext()) * 0.8);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }
}
