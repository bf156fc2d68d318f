package org.telvemex.fount.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

import org.telvemex.library.comm.utils.BitmapUtils;

/**
 * Bitmaps the fount screens draw: the share card's picture, the indicator panel's images and
 * labels, and the calibration animation's scaled images.
 */
public class BitmapUtil {

    /**
     * The view as it is drawn now (the share card).
     */
    public static Bitmap getShareViewBitmap(View view) {
        return BitmapUtils.INSTANCE.getShareViewBitmap(view);
    }

    /**
     * The image of a drawable resource: decoded when it is a picture, drawn at its own size when
     * it is a shape or vector.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A width x height PNG with the text centred in it, in the given size (px) and colour.
     */
    public static byte[] createTextBmpBytes(String text, int textSize, int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2f;
        new Canvas(bitmap).drawText(text, width / 2f, baseline, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * The bitmap scaled by scale in both directions.
     */
    public static Bitmap zoomImage(Bitmap bitmap, Float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
