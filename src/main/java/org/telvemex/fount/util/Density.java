/*
 * Converts dp and sp values to pixels and reads screen density and size. `of` and the screen
 * getters read metrics from the WindowManager's default display, while dp2px and sp2px read the
 * Context's resource metrics.
 */
package org.telvemex.fount.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Density {
    /**
     * @param dp 需要转换的dp值
     */
    public static int of(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * getDensity(context) + 0.5f);
    }


    /**
     * 将dp转为px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取当前屏幕密度
     *
     * @param context 上下文
     */
    public static float getDensity(Context context) {
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * 获取屏幕宽度(单位是像素)
     *
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度(单位是像素)
     *
     * @param context 上下文
     */
    public static int getScreenHeight(Context context) {
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so the same value can give more
        // pixels here than dp2px gives.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
