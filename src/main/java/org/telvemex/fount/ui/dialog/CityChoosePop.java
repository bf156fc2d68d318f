/*
 * Wraps a focusable popup with a transparent background that holds the pop_choose_city layout and
 * is shown pinned to the top-left of the window over the given parent view. The popup is built
 * once in the constructor; show, isShowing and dismiss only drive that PopupWindow.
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

import org.telvemex.fount.R;

public class CityChoosePop {
    private Activity context;
    private View parentView;
    private PopupWindow popupWindow;


    public CityChoosePop(Activity context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        initView();
    }

    private void initView() {

        // Inflated with no parent, so the popup size comes from the width and height passed below
        // rather than from the layout root.
        View contentView = context.getLayoutInflater().inflate(R.layout.pop_choose_city, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, getPopupHeight(), true);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With clipping off, the popup may extend past the screen edges.
        popupWindow.setClippingEnabled(false);

    }

    public CityChoosePop show() {
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private int getPopupHeight() {
        // The check matches API 21 exactly, not 21 and above.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 上减去状态栏高度，其他版本使用全屏高度
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point outPoint = new Point();
            display.getSize(outPoint);

            int statusBarHeight = 0;
            // The status bar size is looked up by resource name; when it is not found the id is 0
            // and nothing is subtracted. For example, a 1920-pixel display with a 63-pixel status
            // bar gives 1857.
            @SuppressLint("InternalInsetResource") int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            return outPoint.y - statusBarHeight;
        } else {
            return WindowManager.LayoutParams.MATCH_PARENT;// 使用默认值不影响
        }
    }

}
