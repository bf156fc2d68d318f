/*
 * Hides or shows the soft keyboard through the system InputMethodManager. Hiding works from the
 * window of the activity's currently focused view. Showing first moves focus to the given EditText
 * and then requests the keyboard for it.
 */
package org.telvemex.library.comm.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

object InputManagerUtils {
    /**
     * 隐藏软键盘
     */
    fun closeKeyboard(activity: Activity) = with(activity) {
        //隐藏软键盘
        val manager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, or a focused view that has no window token, there is no window to
        // hide the keyboard from, so the call does nothing.
        if (currentFocus != null && currentFocus!!.windowToken != null) {
            manager.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    fun closeKeyboard(fragment: Fragment) = with(fragment) {
        //隐藏软键盘
        val activity = this.activity
        // A fragment that is not attached has a null activity. In that case, or when no focused
        // view with a window token exists, nothing happens.
        if (activity != null && activity.currentFocus != null && activity.currentFocus!!.windowToken != null) {
            val manager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(
                activity.currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * 强制显示软键盘
     */
    fun showKeyboard(activity: Activity, editText: EditText?) {
        if (editText != null) {
            editText.showKeyboard()
        }
    }

    fun showKeyboard(fragment: Fragment, editText: EditText?) {
        if (editText != null) {
            editText.showKeyboard()
        }
    }

    fun EditText.showKeyboard() {
        // showSoftInput is given this view, so the view takes focus first. The request is then
        // made with no flags.
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 0)
    }
}
