/*
 * Loads images with Glide. Each method starts a request bound to the given Fragment or
 * FragmentActivity, picks the source, applies optional steps and ends with into, which starts
 * loading into the view. Path and File loads go through the anim and place extensions, resource-id
 * loads skip them, and circle loads add GlideCircleTransform first. The class holds no fields, so
 * a single instance can serve every call.
 */
package org.telvemex.library.image.glide

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.telvemex.library.image.ImageLoader

internal class ImageGlide : ImageLoader {
    /**
     * Binding to the fragment lets Glide follow its lifecycle. With anim false and both drawables
     * null, the request only loads path into imageView.
     */
    override fun load(fragment: Fragment, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        GlideApp.with(fragment)
                .load(path)
                .anim(anim)
                .place(placeholder, error)
                .into(imageView)
    }

    override fun load(activity: FragmentActivity, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        GlideApp.with(activity)
                .load(path)
                .anim(anim)
                .place(placeholder, error)
                .into(imageView)
    }

    override fun load(fragment: Fragment, file: File, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        GlideApp.with(fragment)
                .load(file)
                .anim(anim)
                .place(placeholder, error)
                .into(imageView)
    }

    override fun load(activity: FragmentActivity, file: File, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        GlideApp.with(activity)
                .load(file)
                .anim(anim)
                .place(placeholder, error)
                .into(imageView)
    }

    /**
     * Sets no placeholder, error drawable or cross-fade, unlike the path and File loads.
     */
    override fun load(fragment: Fragment, resId: Int, imageView: ImageView) {
        GlideApp.with(fragment)
                .load(resId)
                .into(imageView)
    }

    override fun load(activity: FragmentActivity, resId: Int, imageView: ImageView) {
        GlideApp.with(activity)
                .load(resId)
                .into(imageView)
    }

    override fun loadCircle(fragment: Fragment, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        // The transform goes before anim and place. into must stay last, since it ends the chain
        // and starts the load.
        GlideApp.with(fragment)
                .load(path)
                .transform(GlideCircleTransform())
                .anim(anim)
                .place(placeholder, error)
                .into(imageView)
    }

    override fun loadCircle(activity: FragmentActivity, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        GlideApp.with(activity)
                .load(path)
                .transform(GlideCircleTransform())
                .anim(anim)
                .place(placeholder, error)
                .into(imageView)
    }

    override fun loadCircle(activity: FragmentActivity, resId: Int, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        GlideApp.with(activity)
                .load(resId)
                .transform(GlideCircleTransform())
                .anim(anim)
                .place(placeholder, error)
                .into(imageView)
    }
}
