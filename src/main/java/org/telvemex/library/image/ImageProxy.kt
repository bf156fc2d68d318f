/*
 * Wraps another ImageLoader and passes every call through unchanged, with the same arguments in
 * the same order, so the shared instance holds its backend behind the interface type. It keeps no
 * state of its own, and all results and failures come from the wrapped loader.
 */
package org.telvemex.library.image

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Overrides cannot restate default values, so callers still get the interface defaults: 0 for
 * placeholder and error, and false for anim. util is the loader that every call forwards to.
 */
class ImageProxy(private val util: ImageLoader) : ImageLoader {
    override fun load(fragment: Fragment, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        util.load(fragment, path, imageView, placeholder, error, anim)
    }

    override fun load(activity: FragmentActivity, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        util.load(activity, path, imageView, placeholder, error, anim)
    }

    override fun load(fragment: Fragment, file: File, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        util.load(fragment, file, imageView, placeholder, error, anim)
    }

    override fun load(activity: FragmentActivity, file: File, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        util.load(activity, file, imageView, placeholder, error, anim)
    }

    override fun load(fragment: Fragment, resId: Int, imageView: ImageView) {
        util.load(fragment, resId, imageView)
    }

    override fun load(activity: FragmentActivity, resId: Int, imageView: ImageView) {
        util.load(activity, resId, imageView)
    }

    override fun loadCircle(fragment: Fragment, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        util.loadCircle(fragment, path, imageView, placeholder, error, anim)
    }

    override fun loadCircle(activity: FragmentActivity, path: String, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        util.loadCircle(activity, path, imageView, placeholder, error, anim)
    }

    /**
     * Circle loads from a resource exist only for activities, and there is no File circle variant
     * to forward.
     */
    override fun loadCircle(activity: FragmentActivity, resId: Int, imageView: ImageView, placeholder: Int?, error: Int?, anim: Boolean) {
        util.loadCircle(activity, resId, imageView, placeholder, error, anim)
    }
}
