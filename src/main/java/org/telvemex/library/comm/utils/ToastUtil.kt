/*
 * Shows short toasts on the application context; null or empty text shows nothing.
 */
package org.telvemex.library.comm.utils

import android.widget.Toast
import org.telvemex.library.App

class ToastUtil {

    companion object {
        /**
         * An empty string resource shows nothing as well.
         */
        fun showToast(resId: Int) {
            showToast(App.instance.getString(resId))
        }

        fun showToast(msg: String?) {
            if (!msg.isNullOrEmpty()) {
                Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
