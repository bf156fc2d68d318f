/*
 * Dialog with a single OK button that only closes it. It shows the pen's softVersion from the
 * application's stored device detail. When no detail is stored, it hides the version line.
 */
package org.telvemex.pen.mvp.dialog

import android.view.View
import kotlinx.android.synthetic.main.dialog_pen_firmware_latest.*
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.PenApplication
import org.telvemex.pen.R

class FirmwareLatestDialog : BaseDialog() {
    companion object {
        /**
         * Creates this dialog; callers use this rather than the constructor.
         */
        fun newInstance(): FirmwareLatestDialog {
            return FirmwareLatestDialog()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_pen_firmware_latest
    }

    override fun initViews() {
        btnOk!!.text = getString(R.string.i_known)
        btnOk!!.setOnSafeClickListener {
            dismiss()
        }
        val detail = PenApplication.instance.deviceDetail
        if(detail!=null){
            // The text is the version-number label with softVersion appended directly, with no
            // separator added between them.
            tvVersion!!.text = getString(R.string.version_number)+detail.softVersion
        } else tvVersion!!.visibility = View.GONE

    }

    override fun updateViews() {

    }

}
