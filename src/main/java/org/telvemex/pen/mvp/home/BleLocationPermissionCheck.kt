/*
 * Makes sure location permission is held before the work chain moves on. If it is already granted,
 * the step completes at once. Otherwise the request runs on the UI thread and the step completes
 * only if the user grants it. A refusal shows the ble_grant_fail message and leaves the observer
 * uncompleted.
 */
package org.telvemex.pen.mvp.home

import androidx.fragment.app.FragmentActivity
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.work.WorkObserver
import org.telvemex.pen.R

class BleLocationPermissionCheck(private val fragment: HomeFragment) : (WorkObserver) -> Unit {
    override fun invoke(observer: WorkObserver) {
        if (PermissionConstants.hasPermission(
                fragment.mContext as FragmentActivity,
                PermissionConstants.LOCATION
            )
        ) {
            observer.onCompleted()
        } else {
            fragment.invokeOnUiThread {
                fragment.requestPermission(*PermissionConstants.LOCATION)
                    .subscribe { permission ->
                        if (permission.granted) {
                            observer.onCompleted()
                        } else {
                            fragment.showError(fragment.getString(R.string.ble_grant_fail))
                        }
                    }
            }
        }
    }
}
