/*
 * Click listener that acts only when the fragment holds a non-empty device MAC: it logs the MAC,
 * shows it in a toast, and posts a DeviceAddEvent with code 6.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.view.View
import com.baidu.location.BDLocation
import org.telvemex.cxj.mvp.add.DeviceAddEvent
import org.telvemex.library.comm.utils.LogUtil

internal class ConnectSuccessMacClick(private val owner: ConnectSuccessStepLambda) : View.OnClickListener {
    override fun onClick(v: View?) {
        val these = owner.fragment
        if (!these.deviceMac.isNullOrEmpty()) {
            LogUtil.debug("deviceMac: ${these.deviceMac}")
            these.toast("设备Mac: ${these.deviceMac}")
            // The payload is always two elements, the MAC and a location, with a
            // default-constructed BDLocation substituted when myLocation is null.
            these.postEvent(
                DeviceAddEvent(
                    6,
                    arrayOf(
                        these.deviceMac!!,
                        these.myLocation ?: BDLocation()
                    )
                )
            )
        }
    }
}
