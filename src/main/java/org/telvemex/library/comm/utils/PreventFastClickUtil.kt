package org.telvemex.library.comm.utils

import android.view.View
import org.telvemex.library.widget.DEFAULT_TRIGGER_DELAY
import org.telvemex.library.widget.setOnSafeClickListener

object PreventFastClickUtil {

    /**
     * The listener gets at most one click per DEFAULT_TRIGGER_DELAY ms.
     */
    @JvmStatic
    fun preventRepeatedClick(view: View, listener: View.OnClickListener) {
        view.setOnSafeClickListener(DEFAULT_TRIGGER_DELAY) { listener.onClick(it) }
    }
}
