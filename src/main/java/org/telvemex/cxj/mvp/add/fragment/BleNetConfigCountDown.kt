/*
 * Restarts the BLE task from step 0 once a countDown(10) from RxUtils finishes; ticks and errors
 * go to no-op consumers.
 */
package org.telvemex.cxj.mvp.add.fragment

import org.telvemex.library.comm.utils.RxUtils

//倒计时10秒结束后重新开始蓝牙任务
internal class BleNetConfigCountDown(private val owner: BleNetConfigNotify) : (Array<Any?>) -> Unit {
    override fun invoke(os: Array<Any?>) {
        val fragment = owner.parent.fragment
        // Disposing the earlier countdown first keeps at most one pending restart.
        fragment.countDownDispose?.dispose()
        fragment.countDownDispose = RxUtils.countDown(10, fragment)?.subscribe(
            CountDownIgnoreLong,
            CountDownIgnoreError
        ) {
            fragment.toast("配网完成断开后重启")
            fragment.startBleTask(0)
        }
    }
}
