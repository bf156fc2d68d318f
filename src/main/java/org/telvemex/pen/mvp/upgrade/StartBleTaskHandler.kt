/*
 * Moves the fragment from the download stage to the upload stage by closing any download dialog
 * and showing an upload progress dialog.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.pen.mvp.dialog.FirmwareUploadProgressDialog

class StartBleTaskHandler(private val fragment: FirmUpgradeFragment) : (Array<out Any>?) -> Unit {
    override fun invoke(param1Array: Array<out Any>?) {
        // The download dialog may never have been created or may already be hidden.
        if (fragment.downloadingDialog != null && fragment.downloadingDialog!!.isShowing())
            fragment.downloadingDialog!!.dismiss()

        // This callback stops the image transfer and closes the activity.
        fragment.uploadingDialog = FirmwareUploadProgressDialog.newInstance({
            OtapController.getInstance().stopImageTransfer(fragment.bleManager, fragment.bleDevice)
            fragment.activity?.finish()
        })

        fragment.uploadingDialog!!.show(fragment.childFragmentManager, "DIALOG_UPLOADING")
    }
}
