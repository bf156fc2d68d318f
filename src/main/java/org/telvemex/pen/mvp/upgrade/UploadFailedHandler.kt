/*
 * On upload failure, shows an error dialog whose retry restarts the BLE task with 0 on the UI
 * thread and whose other action stops any image transfer and closes the activity.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.pen.R

class UploadFailedHandler(private val fragment: FirmUpgradeFragment) : (Array<out Any>?) -> Unit {
    override fun invoke(param1Array: Array<out Any>?) {
        fragment.showErrorDialog({
            fragment.invokeOnUiThread {
                fragment.startBleTask(0)
            }
        }, {
            if (fragment.bleDevice != null)
                OtapController.getInstance().stopImageTransfer(fragment.bleManager, fragment.bleDevice)
            fragment.activity?.finish()
        },
                if (fragment.bleDevice != null)
                    fragment.getString(R.string.firmware_upload_failed_tip)
                else
                    fragment.getString(R.string.firmware_upgrade_failed_tip))
    }
}
