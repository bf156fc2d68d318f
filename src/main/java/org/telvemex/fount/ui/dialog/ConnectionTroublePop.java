/*
 * Shows the pop_error popup over the parent view and, when it closes, asks the hosting
 * BLEBaseActivity to start connecting again. The try button and dismissal meet in onClick, because
 * the dismiss listener re-enters onClick through performClick. Any dismissal, whether from the
 * button, dismiss() or the window itself, therefore leads to beginConnect when the activity is a
 * BLEBaseActivity.
 */
package org.telvemex.fount.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.telvemex.fount.R;
import org.telvemex.fount.ui.activity.BLEBaseActivity;

public class ConnectionTroublePop implements View.OnClickListener {
    private Activity context;
    private View parentView;
    private PopupWindow popupWindow;
    private View btn_try;

    public ConnectionTroublePop(Activity context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        initView();
    }

    private void initView() {

        View contentView = context.getLayoutInflater().inflate(R.layout.pop_error, null);
        // The height rule matches CityChoosePop: on API 21 only, the display height less the
        // status bar; on other versions, full height.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, getPopupHeight(), true);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        btn_try = contentView.findViewById(R.id.btn_try);
        btn_try.setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Routes every dismissal through onClick; by then isShowing is false, so onClick
                // goes on to reconnect.
                btn_try.performClick();
            }
        });
    }

    public ConnectionTroublePop show() {
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        return this;
    }

    public ConnectionTroublePop show(int title, int desc) {
        // The texts are set from string resource ids after the popup is shown.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        ((TextView) popupWindow.getContentView().findViewById(R.id.tv_title)).setText(title);
        ((TextView) popupWindow.getContentView().findViewById(R.id.tv_desc)).setText(desc);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private int getPopupHeight() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 上减去状态栏高度，其他版本使用全屏高度
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point outPoint = new Point();
            display.getSize(outPoint);

            int statusBarHeight = 0;
            @SuppressLint("InternalInsetResource") int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            return outPoint.y - statusBarHeight;
        } else {
            return WindowManager.LayoutParams.MATCH_PARENT;// 使用默认值不影响
        }
    }

    @Override
    public void onClick(View v) {
        // A press while the popup is shown only closes it and returns. The dismiss listener then
        // calls performClick, which comes back here with the popup closed.
        if (popupWindow.isShowing()) { dismiss(); return; }
        // Reconnects only when the host is a BLEBaseActivity; with any other host the popup just
        // closes.
        if (context instanceof BLEBaseActivity) {
            ((BLEBaseActivity) context).beginConnect();
        }
        // Reached only from the dismiss listener through performClick, so the popup is already closed here.
        dismiss();
    }
}
