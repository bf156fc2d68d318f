/*
 * Confirmation dialog for a remote refresh. It shows a hint with a highlighted span and a fixed
 * progress ring at 33. Its yes button dismisses the dialog and then calls the listener supplied
 * through newInstance.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.view.View
import android.text.Html
import android.widget.TextView
import org.telvemex.desktop2.R
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

/**
 * The listener is set in newInstance, which is how callers build the dialog.
 */
class FreshConfirmDialog
    : BaseDialog() {

    // Null unless newInstance set it, in which case the yes button only dismisses.
    private var confirmListener: View.OnClickListener? = null

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop2_fresh_confirm
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tvHint).apply {
            // The opening and closing font tags are passed as format arguments, so the string
            // resource decides which words get the color.
            text = Html.fromHtml(getString(
                R.string.desktop2_remote_fresh_confirm_tip,
                "<font color=\"#61ABFF\">",
                "</font>"))
        }
        requireView().findViewById<CircleProgressBar>(R.id.progressBar).apply {
            setShowText(false)
            progress = 33
            // The ring width is 8 dp converted to pixels for the screen density.
            setBlockWidth(UiUtil.dip2px(activity!!,8).toFloat())
        }

        btnOk!!.apply {
            text = getString(R.string.yes)
            setOnSafeClickListener{
                dismiss()
                confirmListener?.onClick(btnOk!!)
            }
        }

    }

    companion object {
        fun newInstance(confirmListener: View.OnClickListener)= FreshConfirmDialog().apply {
            this.confirmListener = confirmListener
        }
    }
}
