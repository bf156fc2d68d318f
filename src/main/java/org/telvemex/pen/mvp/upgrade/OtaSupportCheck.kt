/*
 * When the fragment has an OTA service, resets the controller's interrupt state before sending the
 * new-image notification. Otherwise it shows the error and posts the error dialog to the UI
 * thread.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.pen.R

class OtaSupportCheck(val fragment: FirmUpgradeFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.hasOTAService) {
            OtapController.getInstance().resetInterrupt()

            OtapController.getInstance().sendNewImageNotification(fragment.bleManager, fragment.bleDevice)
        }else{
            fragment.showError(fragment.getString(R.string.error_device_not_support_ota))
            fragment.invokeOnUiThread(OtaSupportErrorHandler(this))
        }
    }

}
