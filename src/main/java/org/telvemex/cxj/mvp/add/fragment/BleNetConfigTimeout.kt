/*
 * Action for when waiting for a network-config status report times out; on the UI thread it
 * toasts, logs and stops the BLE animation.
 */
package org.telvemex.cxj.mvp.add.fragment

import io.reactivex.functions.Action
import org.telvemex.cxj.mvp.service.BlePair
import org.telvemex.library.comm.utils.LogUtil

//等待配网状态上报超时，按当前步骤结束动画
internal class BleNetConfigTimeout(private val owner: BleNetConfigNotify) : Action {
    override fun run() {
        owner.parent.fragment.invokeOnUiThread({
            owner.parent.fragment.apply {
                toast("等待配网状态上报超时")
                LogUtil.debug("cxj_ble", "等待配网状态上报超时")
                cancelBleAnimator(
                    false, if (bModelStateStep == BlePair.NET_CONFIG_STEP.CONNECTING_ROUTER.prefix) 3 else 4
                )
            }
        })
    }
}
