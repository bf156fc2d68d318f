/*
 * Checks that Bluetooth exists and that isSupportLteFeature holds, and completes the work step
 * when both are true. Otherwise a tip dialog is shown on the UI thread and its callback calls
 * fragment.finish(), so the step is never completed.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.common.ble.BleUtils
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.R

class BleSupportCheck(private val fragment: HomeFragment): (WorkObserver) -> Unit {
    override fun invoke(it: WorkObserver) {
        if(BleUtils.isBlueToothExist() && BleUtils.isSupportLteFeature()) {
            it.onCompleted()
        } else {
            fragment.invokeOnUiThread {
                val dialog = TipDialog.newInstance(
                    fragment.getString(R.string.prompt),
                    fragment.getString(R.string.bluetooth_not_supported)
                ) {
                    fragment.finish()
                }
                dialog.show(fragment.childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
            }
        }
    }
}
