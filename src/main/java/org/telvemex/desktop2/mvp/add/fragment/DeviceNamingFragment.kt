/*
 * Collects a device name, checks it, and asks the presenter to register the device with the MAC
 * and location passed in the arguments. getInstance builds that argument bundle. initInjector
 * builds a Dagger NamingComponent with a NamingModule for this view, which supplies mPresenter.
 * When the presenter calls setDevice, the fragment posts DeviceAddEvent(7, device) to move the
 * flow on.
 */
package org.telvemex.desktop2.mvp.add.fragment

import android.os.Bundle
import android.util.Log

import com.baidu.location.BDLocation

import kotlinx.android.synthetic.main.fragment_desktop2_add_naming.*

import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.AddNamingContact
import org.telvemex.desktop2.injector.components.DaggerNamingComponent
import org.telvemex.desktop2.injector.modules.NamingModule
import org.telvemex.desktop2.mvp.add.DeviceAddEvent
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.widget.setOnSafeClickListener

class DeviceNamingFragment : BaseFragment<DeviceAddNamingPresenter>(), AddNamingContact.View {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_add_naming
    }

    override fun initInjector() {
        DaggerNamingComponent.builder()
            .namingModule(NamingModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        ivClear.setOnSafeClickListener {
            etContent.setText("")
        }
        btnOk.setOnSafeClickListener {
            //add device
            val name = etContent.text
            // An empty name shows a toast and stops here.
            val nullOrEmpty: Boolean = name.isNullOrEmpty()
            if (nullOrEmpty) {
                ToastUtil.showToast(R.string.desktop2_tip_null_device_name)
                return@setOnSafeClickListener
            }
            // Length is counted in characters, 2 to 20 inclusive: "A" is rejected, "AB" passes.
            if (name.length < 2 || name.length > 20) {
                var tip = getString(R.string.desktop2_device_name_range, 2, 20)
                ToastUtil.showToast(tip)
                return@setOnSafeClickListener
            }
            val mac: String? = arguments?.getString("mac")
            // Without a stored location, a fresh BDLocation is used and its coordinates are sent
            // as they are.
            val location: BDLocation = arguments?.getParcelable("location") ?: BDLocation()
            Log.i("BIND", "$mac ")
            // Without a MAC, finish() is called and no registration is attempted.
            if (mac.isNullOrEmpty()) {
                finish()
                return@setOnSafeClickListener
            }
            // The non-null assertion relies on initInjector having set mPresenter before any
            // click.
            mPresenter!!.registerDevice(
                mac!!, name.toString(), location.latitude, location.longitude
            )
        }
    }

    /**
     * Called by the presenter once registration yields a device.
     */
    override fun setDevice(device: IotDeviceDetail) {
        postEvent(DeviceAddEvent(7, device))
    }

    companion object {
        /**
         * These keys must match the ones read in the OK click handler.
         */
        fun getInstance(mac: String, location: BDLocation): DeviceNamingFragment {
            val f = DeviceNamingFragment()
            f.arguments = Bundle()
                .put("mac", mac)
                .put("location", location)
            return f
        }
    }

}
