/*
 * On download failure, shows an error dialog whose retry action downloads the OTA file again on
 * the UI thread and whose other action closes the activity.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.pen.R

class DownloadFailedHandler(private val fragment: FirmUpgradeFragment) : (Array<out Any>?) -> Unit {
    override fun invoke(param1Array: Array<out Any>?) {
        fragment.showErrorDialog({
            fragment.invokeOnUiThread {
                fragment.downloadOtaFile()
            }
        }, {
            fragment.activity?.finish()
        }, fragment.getString(R.string.firmware_download_failed_tip))
    }
}
