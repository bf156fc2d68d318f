/*
 * Declares the single entry point for image loading, with a shared instance that forwards every
 * request to a Glide-backed implementation. Each request is bound to a Fragment or
 * FragmentActivity and takes a string, a File or a drawable resource id, with an optional
 * placeholder, error drawable and fade.
 */
package org.telvemex.library.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.telvemex.library.image.glide.ImageGlide

interface ImageLoader {
    companion object {
        /**
         * Built once with the companion object. ImageGlide is internal, so code outside this
         * module reaches the Glide backend only through this instance.
         */
        val INSTANCE: ImageLoader = ImageProxy(ImageGlide())
    }

    /**
     * For placeholder and error, the default 0 selects the library's default drawable, while null
     * leaves it unset. Setting anim to true adds a short cross-fade.
     */
    fun load(fragment: Fragment, path: String, imageView: ImageView,
             @DrawableRes placeholder: Int? = 0,
             @DrawableRes error: Int? = 0,
             anim: Boolean = false)

    fun load(activity: FragmentActivity, path: String, imageView: ImageView,
             @DrawableRes placeholder: Int? = 0,
             @DrawableRes error: Int? = 0,
             anim: Boolean = false)

    fun load(fragment: Fragment, file: File, imageView: ImageView,
             @DrawableRes placeholder: Int? = 0,
             @DrawableRes error: Int? = 0,
             anim: Boolean = false)

    fun load(activity: FragmentActivity, file: File, imageView: ImageView,
             @DrawableRes placeholder: Int? = 0,
             @DrawableRes error: Int? = 0,
             anim: Boolean = false)

    /**
     * Resource-id loads take no placeholder, error or fade options.
     */
    fun load(fragment: Fragment, @DrawableRes resId: Int, imageView: ImageView)

    fun load(activity: FragmentActivity, @DrawableRes resId: Int, imageView: ImageView)

    fun loadCircle(fragment: Fragment, path: String, imageView: ImageView,
                   @DrawableRes placeholder: Int? = 0,
                   @DrawableRes error: Int? = 0,
                   anim: Boolean = false)

    fun loadCircle(activity: FragmentActivity, path: String, imageView: ImageView,
                   @DrawableRes placeholder: Int? = 0,
                   @DrawableRes error: Int? = 0,
                   anim: Boolean = false)

    fun loadCircle(activity: FragmentActivity, @DrawableRes resId: Int, imageView: ImageView,
                   @DrawableRes placeholder: Int? = 0,
                   @DrawableRes error: Int? = 0,
                   anim: Boolean = false)
}
