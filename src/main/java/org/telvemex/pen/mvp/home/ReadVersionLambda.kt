/*
 * Work step that starts the version read. It logs, then has the fragment read one characteristic
 * through a BleVersionReadAdapter that completes the step's observer.
 */
package org.telvemex.pen.mvp.home

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

/**
 * 读取数据包
 */
internal class ReadVersionLambda(private val fragment: HomeFragment) :
    (WorkObserver) -> Unit {
    override fun invoke(observer: WorkObserver) {
        LogUtil.info("ble", "读数据解析版本")
        fragment.read(
            "400b6a46-51bb-434a-95b1-0d5c9caa7380",
            BleVersionReadAdapter(fragment, observer)
        )
    }

}
