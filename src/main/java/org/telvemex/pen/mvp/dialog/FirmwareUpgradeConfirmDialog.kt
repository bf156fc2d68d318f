/*
 * Asks whether to upgrade the firmware now or later, showing a formatted hint and a progress bar
 * with a fixed value. The two listeners passed to newInstance are stored in fields and called
 * after the dialog is dismissed. OK calls the confirm listener. Cancel and the back key both call
 * the cancel listener with the cancel button as the view.
 */
package org.telvemex.pen.mvp.dialog

import android.text.Html
import android.view.View
import kotlinx.android.synthetic.main.dialog_pen_firmware_upgrade_confirm.*
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.pen.R

/**
 * Description: 固件升级询问
 */
class FirmwareUpgradeConfirmDialog() : BaseDialog() {
    /** The listeners are kept in fields; a dialog the system rebuilds has none. */
    private constructor(
        confirmListener: View.OnClickListener?,
        cancelListener: View.OnClickListener?
    ) : this() {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
    }

    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    companion object {
        fun newInstance(
            confirmListener: View.OnClickListener,
            cancelListener: View.OnClickListener
        ): FirmwareUpgradeConfirmDialog {
            return FirmwareUpgradeConfirmDialog(
                confirmListener,
                cancelListener
            )
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_pen_firmware_upgrade_confirm
    }

    override fun initViews() {
        // The string takes two format arguments, an opening font tag and its closing tag, so the
        // wrapped part is rendered in that colour once Html.fromHtml parses it.
        tvHint.text = Html.fromHtml(
            getString(
                R.string.firmware_upgrade_confirm_tip,
                "<font color=\"#45FFDA\">", "</font>"
            )
        )
        progressBar.setShowText(false)
        // The bar has its text hidden and is set to a fixed value of 33, and nothing in this
        // dialog changes it afterwards.
        progressBar.progress = 33
        // Converts a block width of 8 dp to pixels. Because activity!! throws when the dialog is
        // detached, this must run while it is attached.
        progressBar.setBlockWidth(UiUtil.dip2px(activity!!, 8).toFloat())
        btnOk!!.text = getString(R.string.upgrade_right_now)
        btnCancel!!.text = getString(R.string.reminder_me_later)
        btnOk!!.setOnSafeClickListener {
            dismiss()
            confirmListener?.onClick(btnOk!!)
        }
        btnCancel!!.setOnSafeClickListener {
            dismiss()
            cancelListener?.onClick(btnCancel!!)
        }
        // The back key is handled exactly like Cancel, so callers get the cancel callback instead
        // of a silent close.
        setOnBackKeyListener {
            dismiss()
            cancelListener?.onClick(btnCancel!!)
        }
    }

}
