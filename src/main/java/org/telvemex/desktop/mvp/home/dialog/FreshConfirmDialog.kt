/*
 * Confirmation dialog that, once the user accepts, closes itself, runs the supplied listener and
 * then opens FreshProgressDialog, passing on the tip-text reference so that dialog can show and
 * later hide the tip. Only newInstance sets the listener and the reference. A dialog built any
 * other way has neither, so its button just closes it and opens the progress dialog with a null
 * reference.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.text.Html
import android.view.View
import android.widget.TextView
import java.lang.ref.WeakReference
import org.telvemex.desktop.R
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * The listener and the tip reference are set in newInstance, right after construction.
 */
class FreshConfirmDialog :
    BaseDialog() {

    companion object {
        fun newInstance(
            confirmListener: View.OnClickListener,
            tvTip: WeakReference<TextView>
        ): FreshConfirmDialog {
            val dialog = FreshConfirmDialog()
            dialog.confirmListener = confirmListener
            dialog.tvTip = tvTip
            return dialog
        }
    }

    var tvTip: WeakReference<TextView>? = null
    private var confirmListener: View.OnClickListener? = null
    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop_fresh_confirm
    }

    override fun initViews() {
        // The string resource takes two format arguments, an opening and a closing font tag, so
        // Html.fromHtml renders the wrapped part of the hint in that color.
        requireView().findViewById<TextView>(R.id.tvHint).let {
            it.text = Html.fromHtml(
                getString(
                    R.string.remote_fresh_confirm_tip,
                    "<font color=\"#45FFDA\">",
                    "</font>"
                )
            )
        }
        // The bar here stays fixed at 33 with no text shown. Its block width is 8 dp converted to
        // pixels for the current screen density.
        requireView().findViewById<CircleProgressBar>(R.id.progressBar).apply {
            setShowText(false)
            progress = 33
            setBlockWidth(
                UiUtil.dip2px(activity!!, 8).toFloat()
            )
        }

        btnOk!!.text = getString(R.string.yes)
        // The steps run in order: the dialog dismisses first, then the listener receives btnOk as
        // its view, and only then is the progress dialog shown under the tag "DIALOG_FRESH_ING".
        btnOk!!.setOnSafeClickListener {
            dismiss()
            confirmListener?.onClick(btnOk!!)
            FreshProgressDialog
                .getInstance(tvTip)
                .show(fragmentManager!!, "DIALOG_FRESH_ING")
        }


    }
}
