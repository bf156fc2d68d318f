package org.telvemex.desktop2.mvp.home.dialog

import android.os.Bundle
import org.telvemex.desktop2.R
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 固件升级提示
 */
private const val ARG_DEVICE_ID = "id"

/**
 * Instances should come from newInstance, which stores the device id under ARG_DEVICE_ID; the
 * public no-arg constructor is kept so the system can recreate the dialog.
 */
class FirmwareUpgradeDialog : BaseDialog() {

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop2_firmware_upgradting
    }

    override fun initViews() {
        btnOk!!.apply {
            text = getString(R.string.i_known)
        }

        // The cancel button is relabelled as the upgrade action. btnOk, labelled i_known, only
        // dismisses.
        btnCancel!!.apply {
            text = getString(R.string.upgrade)
            setOnSafeClickListener {
            }
        }

        btnOk!!.setOnSafeClickListener {
            dismiss()
        }
    }

    var func:()->Unit ={}

    override fun updateViews() {

    }

    companion object {
        fun newInstance(device: IotDeviceDetail,
                        func:()->Unit)= FirmwareUpgradeDialog().apply {
            // deviceId must be non-null, or !! throws here.
            arguments = Bundle().put(ARG_DEVICE_ID, device.deviceId!!)
            this.func = func
        }
    }


}
