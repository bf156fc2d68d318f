/*
 * Confirmation dialog with a title, an optional message, an optional center button, and OK and
 * cancel buttons. Title, message and center button can be set before or after the dialog is
 * created. Each setter stores its value and, once onCreate has found the views, also updates them,
 * while onCreate applies whatever was stored. show sizes the window after it appears.
 */
package org.telvemex.fount.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.telvemex.fount.R;
import org.telvemex.fount.util.Density;

public class ConfirmDialog extends Dialog {
    private CharSequence title;
    private CharSequence msg;
    private CharSequence centerButtonText;
    private View.OnClickListener centerButtonListener;
    private View.OnClickListener positiveListener;
    private View.OnClickListener cancelListener;
    private TextView tv_title;
    private TextView tv_msg;
    private Button btn_center;

    /**
     * 初始化弹窗
     */
    public ConfirmDialog(Context context, View.OnClickListener positiveListener, View.OnClickListener cancelListener) {
        // Takes the OK and cancel handlers up front; onCreate replaces a null cancel handler with
        // one that only dismisses.
        super(context, R.style.dialog);
        this.positiveListener = positiveListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // A null title shows as empty text.
        tv_title.setText(title == null ? "" : title);

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(msg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        }

        btn_center = (Button) findViewById(R.id.btn_center);
        if (TextUtils.isEmpty(centerButtonText)) {
            btn_center.setVisibility(View.GONE);
        } else {
            btn_center.setVisibility(View.VISIBLE);
            btn_center.setText(centerButtonText);
        }
        // The listener is attached whether or not the button is shown.
        btn_center.setOnClickListener(centerButtonListener);

        findViewById(R.id.btn_cancel).setOnClickListener(cancelListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : cancelListener);

        // The OK button does not dismiss by itself; closing the dialog after OK is left to
        // positiveListener.
        findViewById(R.id.btn_ok).setOnClickListener(positiveListener);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Before onCreate the view is null, so the title is only stored here and applied there.
        if (tv_title != null) {
            tv_title.setText(title);
        }

    }

    @Override
    public void setTitle(int title) {
        // The resource id is resolved to text at once and stored as the title.
        this.title = getContext().getString(title);
        if (tv_title != null) {
            tv_title.setText(this.title);
        }
    }

    public void setMsg(int msg) {
        setMsg(getContext().getString(msg));
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
        if (tv_msg != null) {
            if (TextUtils.isEmpty(msg)) {
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
                tv_msg.setText(msg);
            }
        }
    }

    public void setCenterButton(int centerButtonText, View.OnClickListener centerButtonListener) {
        setCenterButton(getContext().getString(centerButtonText), centerButtonListener);
    }

    public void setCenterButton(CharSequence centerButtonText, View.OnClickListener centerButtonListener) {
        this.centerButtonText = centerButtonText;
        this.centerButtonListener = centerButtonListener;
        // After creation, empty text hides the button without changing its listener, while
        // non-empty text shows the button and replaces its listener.
        if (btn_center != null) {
            if (TextUtils.isEmpty(centerButtonText)) {
                btn_center.setVisibility(View.GONE);
            } else {
                btn_center.setVisibility(View.VISIBLE);
                btn_center.setText(centerButtonText);
                btn_center.setOnClickListener(centerButtonListener);
            }
        }
    }


    @Override
    public void show() {
        // Window attributes are set after super.show(), once the window exists.
        super.show();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The width is 80% of the screen width, e.g. 864 pixels on a 1080-pixel screen,
                // and the height wraps the content.
                lp.width = (int) (Density.getScreenWidth(getContext()) * 0.8);
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
            }
        }
    }

}
