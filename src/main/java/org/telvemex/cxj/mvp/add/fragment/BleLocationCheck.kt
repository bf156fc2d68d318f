/*
 * Completes the work step at once when location permission is already held. Otherwise it requests
 * the permission on the UI thread and completes only if the permission is granted. A denial shows
 * an error and leaves the observer pending, so later steps never run.
 */
package org.telvemex.cxj.mvp.add.fragment

import androidx.fragment.app.FragmentActivity
import org.telvemex.cxj.R
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.work.WorkObserver

//检查定位权限
internal class BleLocationCheck(private val fragment: DeviceAddConnectWifiFragment) : (WorkObserver) -> Unit {
    override fun invoke(observer: WorkObserver) {
        // The cast throws if mContext is not a FragmentActivity.
        if (PermissionConstants.hasPermission(fragment.mContext as FragmentActivity, PermissionConstants.LOCATION)) {
            observer.onCompleted()
        } else {
            fragment.invokeOnUiThread({
                fragment.requestPermission(*PermissionConstants.LOCATION).subscribe {
                    if (it.granted) {
                        observer.onCompleted()
                    } else {
                        fragment.showError(fragment.getString(R.string.ble_grant_fail))
                    }
                }
            })
        }
    }
}
