/*
 * Gates the work chain on Bluetooth being present and on the feature checked by BleUtils. If
 * either check fails, a tip dialog is shown and the observer is never completed; otherwise the
 * observer completes at once.
 */
package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.cxj.R
import org.telvemex.common.ble.BleUtils
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.work.WorkObserver

//检查是否支持蓝牙特性
internal class BleEnvironmentCheck(private val fragment: DeviceAddConnectWifiFragment) : (WorkObserver) -> Unit {
    override fun invoke(it: WorkObserver) {
        if (!BleUtils.isBlueToothExist() || !BleUtils.isSupportLteFeature()) {
            fragment.invokeOnUiThread({
                TipDialog.newInstance(
                    fragment.getString(R.string.prompt),
                    fragment.getString(R.string.bluetooth_not_supported)
                ) {
                    // Confirming the dialog closes the fragment rather than continuing the chain.
                    fragment.finish()
                }.show(fragment.childFragmentManager, "DIALOG_TIP_NOT_SUPPORT")
            })
        } else {
            it.onCompleted()
        }
    }
}
