/*
 * Wraps Glide image loads into an ImageView from URLs, files, content Uris, resource ids or byte
 * arrays. The overloads differ in what Glide.with receives (a Fragment, Activity or Context),
 * which decides whose lifecycle the request follows. They also differ in which app drawables are
 * shown while loading and on failure, and the circular variants add GlideCircleTransform.
 */
package org.telvemex.fount.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

import org.telvemex.fount.R;
import org.telvemex.library.image.glide.GlideCircleTransform;

public class GlideUtil {
    public static final void load(Fragment fragment, String uri, ImageView
            imageView) {
        Glide
                .with(fragment)
                .load(uri)
                .error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default)
                .into(imageView);
    }

    /**
     * Loads a drawable resource id with no placeholder or error image.
     */
    public static final void load(Context context, int uri, ImageView
            imageView) {
        Glide
                .with(context)
                .load(uri).into(imageView);
    }

    /**
     * The caller's defResId is shown only on failure; the placeholder is still ic_default.
     */
    public static final void load(Context context, String uri, int defResId, ImageView
            imageview) {
        Glide
                .with(context)
                .load(uri)
                .error(defResId)
                .placeholder(R.drawable.ic_default)
                .into(imageview);
    }

    /**
     * Uses ic_default_circle as both placeholder and error image, instead of ic_default.
     */
    public static final void loadCircleImg(Context context, String uri, ImageView
            imageView) {
        Glide
                .with(context)
                .load(uri)
                .transform(new GlideCircleTransform())
                .error(R.drawable.ic_default_circle)
                .placeholder(R.drawable.ic_default_circle).into(imageView);
    }

    /**
     * Byte data loads with no placeholder or error drawable, so none of the app's default images
     * is shown on failure.
     */
    public static final void loadBytes(Context context, byte[] data, ImageView
            imageview) {
        Glide
                .with(context)
                .load(data)
                .into(imageview);
    }

    public static final void loadCircleImg(Context context, int uri, ImageView
            imageView) {
        Glide
                .with(context)
                .load(uri)
                .transform(new GlideCircleTransform())
                .error(R.drawable.ic_default_circle)
                .placeholder(R.drawable.ic_default_circle).into(imageView);
    }


    /**
     * Uses the same defaults as the String overload and passes the File to Glide directly.
     */
    public static final void load(Fragment fragment, File uri, ImageView
            imageView) {
        Glide
                .with(fragment)
                .load(uri)
                .error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default)
                .into(imageView);
    }

    public static final void load(Fragment fragment, Uri uri, ImageView
            imageView) {
        Glide
                .with(fragment)
                .load(uri)
                .error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default)
                .into(imageView);
    }

    public static final void load(Activity activity, String uri, ImageView
            imageView) {
        Glide
                .with(activity)
                .load(uri)
                .error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default)
                .into(imageView);
    }

    /**
     * Despite the name, only the placeholder is left out; a failed load still shows ic_default.
     */
    public static final void loadWithoutDefault(Activity activity, String uri, ImageView
            imageView) {
        Glide
                .with(activity)
                .load(uri)
                .error(R.drawable.ic_default)
                .into(imageView);
    }

    public static final void loadWithoutDefault(Fragment fragment, String uri, ImageView
            imageView) {
        Glide
                .with(fragment)
                .load(uri)
                .error(R.drawable.ic_default)
                .into(imageView);
    }

}
