/*
 * Offers an immediate firmware upgrade. Cancel only closes the dialog. OK closes it and then calls
 * the single confirm listener given to newInstance, passing the OK button as the view. No callback
 * is made on cancel.
 */
package org.telvemex.pen.mvp.dialog

import android.view.View
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.R

/**
 * Description: 固件升级询问
 */
class FirmwareUpgradeDialog() : BaseDialog() {
    /** The listener is kept in a field; a dialog the system rebuilds has none. */
    private constructor(confirmListener: View.OnClickListener?) : this() {
        this.confirmListener = confirmListener
    }

    private var confirmListener: View.OnClickListener? = null
    companion object {
        fun newInstance(
            confirmListener: View.OnClickListener
        ): FirmwareUpgradeDialog {
            return FirmwareUpgradeDialog(confirmListener)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_pen_firmware_upgrade
    }

    override fun initViews() {
        btnOk!!.text = getString(R.string.upgrade_right_now)
        btnCancel!!.text = getString(R.string.reminder_me_later)
        btnCancel!!.setOnSafeClickListener {
            dismiss()
        }
        btnOk!!.setOnSafeClickListener {
            dismiss()
            // The listener runs only when the dialog still has an activity at click time.
            // Otherwise the click just closes the dialog.
            activity?.run {
                confirmListener?.onClick(btnOk!!)
            }
        }
    }

    override fun updateViews() {

    }

}
