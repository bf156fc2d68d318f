// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map), written from
// this app's callers: loads a drawable resource (through the context given to SDKInitializer) and
// keeps its colour: a colour or shape drawable's own fill, otherwise the centre pixel.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        Drawable drawable = ContextCompat.getDrawable(SDKInitializer.getContext(), resId);
        if (drawable instanceof ColorDrawable) {
            return new BitmapDescriptor(((ColorDrawable) drawable).getColor());
        }
        if (drawable instanceof GradientDrawable && Build.VERSION.SDK_INT >= 24
                && ((GradientDrawable) drawable).getColor() != null) {
            return new BitmapDescriptor(((GradientDrawable) drawable).getColor().getDefaultColor());
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 16;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 16;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        int color = bitmap.getPixel(width / 2, height / 2);
        bitmap.recycle();
        return new BitmapDescriptor(color);
    }
}
