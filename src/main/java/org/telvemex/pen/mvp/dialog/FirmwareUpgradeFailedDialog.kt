/*
 * Shows a firmware-upgrade failure dialog with a retry button, an acknowledge button and an
 * optional hint that replaces the layout's hint text. A caller builds it through newInstance,
 * which keeps the listeners in fields and the hint in the arguments Bundle. initViews then reads
 * the hint back and wires the buttons. Each button and the back key first dismiss the dialog and
 * then call the matching listener, with back treated as cancel.
 */
package org.telvemex.pen.mvp.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.R

/**
 * The hint is kept in the arguments, so the system can rebuild the dialog; the listeners are
 * kept in fields and a rebuilt dialog has none.
 */
class FirmwareUpgradeFailedDialog(): BaseDialog(){
    private constructor(
            confirmListener: View.OnClickListener,
            cancelListener: View.OnClickListener,
            hint: String? = null
    ) : this() {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
        arguments = Bundle().apply { putString("hint", hint) }
    }

    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    /**
     * This is read from the arguments on every access, so arguments must already be set, as the
     * private constructor does. A missing entry gives null.
     */
    private val hint get() = arguments!!.getString("hint")

    override fun attachLayoutRes() = R.layout.dialog_pen_firmware_failed
    override fun initViews() {
        this.btnOk!!.setText(getString(R.string.retry))
        this.btnCancel!!.setText(getString(R.string.i_known))
        // A null or empty hint leaves the layout's own text in tvHint.
        if(!hint.isNullOrEmpty()){
            view?.findViewById<TextView>(R.id.tvHint)!!.setText(hint)
        }
        btnOk!!.setOnSafeClickListener{
            dismiss()
            confirmListener?.onClick(btnOk!!)
        }
        btnCancel!!.setOnSafeClickListener{
            dismiss()
            cancelListener?.onClick(btnCancel!!)
        }
        // The back key calls the cancel listener with btnCancel as the view, so to the caller it
        // looks the same as tapping cancel.
        setOnBackKeyListener {
            dismiss()
            cancelListener?.onClick(btnCancel!!)
        }
    }



    companion object {
        /**
         * A two-argument call resolves to this overload, because Kotlin prefers the overload that
         * needs no default values. The hint then takes the constructor's null default.
         */
        fun newInstance(confirmListener: View.OnClickListener, cancelListener: View.OnClickListener) = FirmwareUpgradeFailedDialog(confirmListener, cancelListener)

        fun newInstance(confirmListener: View.OnClickListener, cancelListener: View.OnClickListener, hint: String? = "") = FirmwareUpgradeFailedDialog(confirmListener, cancelListener, hint)

    }
}
