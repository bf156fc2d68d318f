/*
 * Builds the notify adapter around the step's WorkObserver, stores it on the fragment, then opens
 * notifications.
 */
package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.library.work.WorkObserver

//打开通知，之后由 BleNetConfigNotify 与设备完成配网对话
internal class BleTaskStep3(val fragment: DeviceAddConnectWifiFragment) : (WorkObserver) -> Unit {
    override fun invoke(observer: WorkObserver) {
        val adapter = BleNetConfigNotify(this, observer)
        fragment.notifyAdapter = adapter
        // Opening is posted to the UI thread.
        fragment.invokeOnUiThread({ fragment.openNotify(adapter) })
    }
}
