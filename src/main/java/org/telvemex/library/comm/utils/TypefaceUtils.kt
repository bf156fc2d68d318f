/*
 * Applies one font loaded from the app's assets to any number of text views.
 */
package org.telvemex.library.comm.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

class TypefaceUtils {
    companion object {
        private const val FONT_NUMBER = "fonts/AkzidenzGroteskBE-MdCn.ttf"

        fun setNumberFont(context: Context, vararg textView: TextView) {
            // Loaded again on every call, and the single instance is shared by all views passed
            // in.
            val face = Typeface.createFromAsset(context.assets, FONT_NUMBER)
            for (view in textView) {
                view.typeface = face
            }
        }
    }
}
