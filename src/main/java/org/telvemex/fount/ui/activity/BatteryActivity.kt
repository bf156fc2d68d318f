/*
 * Shows the battery level and a timeout-mode switch for one smart device, found by the "device_id"
 * intent extra. Toggling the switch sets the device timeout to 60 or 300, posts a bus event with
 * the new value, then asks FountLoader to save it. A successful save copies the server's device
 * into the local one and marks the result OK.
 */
package org.telvemex.fount.ui.activity

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_battery.*
import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.entity.otto.BusEventData
import org.telvemex.fount.net.FountLoader
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.model.SmartDevice
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class BatteryActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        val deviceId = intent.getStringExtra("device_id")
        // The !! throws if the extra is missing or no device matches, ending the screen before any
        // view is built.
        device = deviceId?.let { TapApplication.instance.getSmartDeviceById(it) }!!
        return R.layout.activity_battery
    }

    override fun initViews() {
        initToolBar(getString(R.string.battery))
        val titleTv = toolbar?.findViewById<View>(R.id.tvTitle) as TextView
        titleTv.isAllCaps = false
        // A negative level means unknown; for example 85 shows "85%".
        if (device.battery >= 0) {
            tv_battery.text = device.battery.toString() + "%"
        } else {
            tv_battery.text = getString(R.string.unknown)
        }
        // Any timeout of 60 or less shows the switch as on, so 30 also counts as this mode.
        sw_mode.isChecked = device.timeout <= 60
        sw_mode.setOnCheckedChangeListener { buttonView, isChecked ->
            device.timeout = (if (isChecked) 60 else 300).toShort()
            val busEventData = BusEventData(60)
            busEventData.doubleParams = doubleArrayOf(device.timeout.toDouble())
            busEventData.stringParams = arrayOf(device.deviceId!!)
            postEvent(busEventData)

            saveMode(device.timeout)
        }

        // Once laid out, give the battery row the same layout params as the mode row
        ll_mode.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ll_mode.viewTreeObserver.removeOnGlobalLayoutListener(this)
                ll_battery.layoutParams = ll_mode.layoutParams
            }
        })
    }

    private fun saveMode(time: Short) {
        FountLoader.instance.updateDeviceTimeout(device.deviceId!!, time).subscribe(object : LoaderSubscriber<SmartDevice>(this@BatteryActivity, true) {
            override fun onSuccess(t: SmartDevice) {
                // Only a successful save sets RESULT_OK, so the caller sees no change on failure.
                device.copyObj(t)
                setResult(Activity.RESULT_OK)
            }
        })
    }

    /**
     * Assigned in attachLayoutRes; initViews and saveMode read it afterwards.
     */
    private lateinit var device: SmartDevice
}
