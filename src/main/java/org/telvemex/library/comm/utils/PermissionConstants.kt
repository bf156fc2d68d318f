/*
 * Groups Android permission names into arrays. It checks whether every permission in an array is
 * already granted, either through ActivityCompat or through RxPermissions.
 */
package org.telvemex.library.comm.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

object PermissionConstants {
    val READ_WRITE_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val LOCATION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    val CAMERA = arrayOf(Manifest.permission.CAMERA)

    /**
     * 判断是否授权
     */
    fun hasPermission(fragmentActivity: FragmentActivity, permissions: Array<String>): Boolean {
        // Returns false at the first permission that is not granted. An empty array returns true.
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(fragmentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

}

fun RxPermissions.isAllGranted(permissions: Array<out String>): Boolean {
        for (permission in permissions) {
            // Follows the same rule as hasPermission, but asks RxPermissions.isGranted about each
            // entry, and an empty array also gives true.
            if (!isGranted(permission)) {
                return false
            }
        }
        return true
}
