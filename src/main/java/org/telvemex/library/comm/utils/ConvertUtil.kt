/*
 * Converts dp to whole pixels.
 */
package org.telvemex.library.comm.utils

import android.content.Context

object ConvertUtil {

    /**
     * Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 is 27.5, and 28.0
     * truncates to 28. A null context uses the system density.
     */
    @JvmStatic
    fun toPx(context: Context?, dp: Float): Int =
            (dp * (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density + 0.5f).toInt()
}
