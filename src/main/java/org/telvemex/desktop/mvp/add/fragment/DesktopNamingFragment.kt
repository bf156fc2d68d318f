/*
 * Collects a device name from the user, checks it, and sends it to the presenter together with the
 * MAC, Wi-Fi name, Wi-Fi password and location that getInstance stored in the arguments.
 * initInjector must run before the OK button is clicked, because the click handler reads
 * mPresenter. When setDevice receives a YimuDevice, the fragment publishes it as a DesktopAddEvent
 * of type 6.
 */
package org.telvemex.desktop.mvp.add.fragment

import android.os.Bundle
import android.util.Log
import com.baidu.location.BDLocation
import kotlinx.android.synthetic.main.fragment_desktop_add_naming.*
import org.telvemex.desktop.R
import org.telvemex.desktop.contact.DesktopAddNamingContact
import org.telvemex.desktop.injector.components.DaggerDesktopNamingComponent
import org.telvemex.desktop.injector.modules.DesktopNamingModule
import org.telvemex.desktop.mvp.add.DesktopAddEvent
import org.telvemex.desktop.mvp.add.DesktopAddNamingPresenter
import org.telvemex.desktop.mvp.base.BaseFragment
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * user输入设备名称与对应的设备信息绑定
 */
class DesktopNamingFragment : BaseFragment<DesktopAddNamingPresenter>(),
    DesktopAddNamingContact.View {

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_add_naming
    }

    companion object {
        fun getInstance(mac: String, wifi: String, wifiPassword: String, location: BDLocation)
                : DesktopNamingFragment {
            val fragment = DesktopNamingFragment()
            // These keys must match the ones read in initViews. If a key differs, mac or wifi
            // reads back null and the fragment finishes without posting.
            fragment.arguments = Bundle().put("mac", mac)
                .put("wifi", wifi)
                .put("password", wifiPassword)
                .put("location", location)
            return fragment
        }
    }

    override fun initInjector() {
        DaggerDesktopNamingComponent.builder().desktopNamingModule(DesktopNamingModule(this))
            .build().inject(this)
    }

    override fun initViews() {
        ivClear.setOnSafeClickListener {
            etContent.setText("")
        }
        btnOk.setOnSafeClickListener {
            val name = etContent.text //设备名称
            // An empty name shows one toast. A name shorter than 2 or longer than 20 shows the
            // range toast: "a" fails, "ab" passes, and 21 characters fail.
            if (name.isNullOrEmpty()) {
                ToastUtil.showToast(R.string.tip_null_device_name)
            } else if (name.length < 2 || name.length > 20) {
                ToastUtil.showToast(getString(R.string.device_name_range, 2, 20))
            } else {
                val mac = arguments?.getString("mac")
                val wifi = arguments?.getString("wifi")
                // The password and location are optional. A missing password is sent as an empty
                // string, and a missing location uses the coordinates of a new BDLocation.
                val password = arguments?.getString("password") ?: ""
                val location = arguments?.getParcelable<BDLocation>("location") ?: BDLocation()
                Log.i("BIND", "$mac $wifi")
                // MAC and Wi-Fi are required; missing either ends the fragment. These checks also
                // keep the !! on mac and wifi below from throwing.
                if (mac.isNullOrEmpty()){
                    finish()
                    return@setOnSafeClickListener
                }else if (wifi.isNullOrEmpty()){
                    finish()
                    return@setOnSafeClickListener
                }
                mPresenter!!.postDevice(mac!!,
                    name.toString(),
                    wifi!!,
                    password,
                    location.latitude, location.longitude)
            }
        }
    }

    /**
     * Passes the device to subscribers in a DesktopAddEvent of type 6.
     */
    override fun setDevice(device: YimuDevice) {
        postEvent(DesktopAddEvent(6, device))
    }
}
