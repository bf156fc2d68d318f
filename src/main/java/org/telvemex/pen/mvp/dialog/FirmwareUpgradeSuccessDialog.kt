/*
 * Shows a firmware-upgrade success dialog whose text is a fixed success tip followed by the new
 * software version. newInstance puts the version in the arguments Bundle and keeps the listeners
 * in fields. initViews reads the version back, fills tvVersion and wires the single button. The
 * button calls the confirm listener and the back key calls the cancel listener, each after
 * dismissing.
 */
package org.telvemex.pen.mvp.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.pen.R

/**
 * The version is kept in the arguments, so the system can rebuild the dialog; the listeners are
 * kept in fields and a rebuilt dialog has none.
 */
class FirmwareUpgradeSuccessDialog(): BaseDialog(){
    private constructor(
            confirmListener: View.OnClickListener,
            cancelListener: View.OnClickListener,
            softWareVersion : String
    ) : this() {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
        // The result of put is assigned to arguments, so it yields a Bundle that holds the
        // version.
        arguments = Bundle().put("softWareVersion", softWareVersion)
    }

    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    /**
     * Both the arguments and the stored entry must be non-null, or this throws. The private
     * constructor always stores a non-null String.
     */
    private val softWareVersion get() = arguments!!.getString("softWareVersion")!!

    override fun attachLayoutRes() = R.layout.dialog_pen_firmware_success
    override fun initViews() {
        this.btnOk!!.setText(getString(R.string.i_known))
        btnOk!!.setOnSafeClickListener{
            dismiss()
            confirmListener?.onClick(btnOk!!)
        }
        // The version is appended directly after the tip with nothing in between, so any spacing
        // must come from the string resource.
        view?.findViewById<TextView>(R.id.tvVersion)!!.setText( getString(R.string.firmware_upgrade_success_tip) + softWareVersion)
        setOnBackKeyListener {
            dismiss()
            // The back key goes to the cancel listener but passes btnOk as the view, because btnOk
            // is the only button this dialog wires.
            cancelListener?.onClick(btnOk!!)
        }
    }

    override fun updateViews() {

    }



    companion object {
        fun newInstance(confirmListener: View.OnClickListener, cancelListener: View.OnClickListener,softWareVersion: String) = FirmwareUpgradeSuccessDialog(confirmListener, cancelListener,softWareVersion)

    }
}
