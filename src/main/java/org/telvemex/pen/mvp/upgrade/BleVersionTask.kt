/*
 * Logs, then reads the version characteristic, giving BleVersionReader the observer so the flow
 * advances only on an accepted version.
 */
package org.telvemex.pen.mvp.upgrade

import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.work.WorkObserver

class BleVersionTask(val fragment: FirmUpgradeFragment) : (WorkObserver)->Unit{

    override fun invoke(observer: WorkObserver) {
        LogUtil.info("upgrade","读数据解析版本")
        fragment.read("400b6a46-51bb-434a-95b1-0d5c9caa7380",BleVersionReader(this,observer))
    }

}
