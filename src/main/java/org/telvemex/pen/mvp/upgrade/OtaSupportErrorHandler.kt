/*
 * Shows the unsupported-OTA dialog. One button calls startBleTask(0); the other finishes the
 * hosting activity, or does nothing if none is attached.
 */
package org.telvemex.pen.mvp.upgrade

import android.view.View
import org.telvemex.pen.R

class OtaSupportErrorHandler(private val task: OtaSupportCheck) : (Array<out Any>?) -> Unit {

    override fun invoke(p1: Array<out Any>?) {
        task.fragment.showErrorDialog(View.OnClickListener{task.fragment.startBleTask(0)},View.OnClickListener{task.fragment.activity?.finish()},task.fragment.getString(R.string.error_device_not_support_ota))
    }


}
