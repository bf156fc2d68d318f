/*
 * Holds the chain steps that ImageGlide adds to a GlideRequest: an optional cross-fade, plus
 * placeholder and error drawables.
 */
@file:JvmName("ImageGlideKt")

package org.telvemex.library.image.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import org.telvemex.library.R

/**
 * 0 stands for the default, so defaultPlaceholder(0) returns image_default_placeholder, and any
 * other id comes back unchanged.
 */
private fun defaultPlaceholder(placeholder: Int): Int {
    return if (placeholder == 0) R.drawable.image_default_placeholder else placeholder
}

private fun defaultError(error: Int): Int {
    return if (error == 0) R.drawable.image_default_placeholder else error
}

internal fun GlideRequest<Drawable>.anim(anim: Boolean): GlideRequest<Drawable> {
    return this.let {
        // 100 is the cross-fade duration in milliseconds.
        if (anim) it.transition(DrawableTransitionOptions.withCrossFade(100))
        else it
    }
}

internal fun GlideRequest<Drawable>.place(placeholder: Int?, error: Int?): GlideRequest<Drawable> {
    return this
            .let {
                // null skips the call, so no placeholder is set. A 0 for either argument falls
                // back to the same default drawable.
                if (placeholder != null) it.placeholder(defaultPlaceholder(placeholder))
                else it
            }
            .let {
                if (error != null) it.error(defaultError(error))
                else it
            }
}
