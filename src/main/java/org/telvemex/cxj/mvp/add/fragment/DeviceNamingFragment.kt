/*
 * Collects a name for a newly found device and checks it. It then asks the presenter to register
 * the device with the mac and location held in the fragment arguments. Build the fragment with
 * getInstance so those arguments are present. The presenter answers through setDevice, which
 * passes the registered device on as DeviceAddEvent(7).
 */
package org.telvemex.cxj.mvp.add.fragment

import android.os.Bundle
import android.util.Log

import com.baidu.location.BDLocation

import kotlinx.android.synthetic.main.fragment_cxj_add_naming.*

import org.telvemex.cxj.R
import org.telvemex.cxj.contact.AddNamingContact
import org.telvemex.cxj.injector.components.DaggerNamingComponent
import org.telvemex.cxj.injector.modules.NamingModule
import org.telvemex.cxj.mvp.add.DeviceAddEvent
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.widget.setOnSafeClickListener

class DeviceNamingFragment : BaseFragment<DeviceAddNamingPresenter>(), AddNamingContact.View {
    /**
     * Wraps the registered device in a one-element array so the add flow's event carries it.
     */
    override fun setDevice(device: IotDeviceDetail) {
        postEvent(DeviceAddEvent(7, arrayOf(device)))
    }

    override fun initInjector() {
        DaggerNamingComponent.builder().namingModule(NamingModule(this)).build().inject(this)
    }

    override fun initViews() {
        ivClear.setOnSafeClickListener {
            etContent.setText("")
        }
        btnOk.setOnSafeClickListener {
            val text=etContent.text
            when{
                text.isNullOrEmpty() -> ToastUtil.showToast(R.string.cxj_tip_null_device_name)
                // Lengths 2 to 20 pass, so a 1-character or 21-character name is rejected, and the
                // same bounds fill the message format.
                text.length<2 || text.length>20 -> ToastUtil.showToast(getString(R.string.cxj_device_name_range,2,20))
                else ->{
                    val mac=arguments?.getString("mac")
                    // Without a location argument, a fresh BDLocation is used, and its default
                    // coordinates are sent.
                    val location = arguments?.getParcelable<BDLocation>("location") ?: BDLocation()
                    Log.i("BIND","$mac ")
                    // With no mac there is nothing to register, so the screen closes instead.
                    if (mac.isNullOrEmpty()){
                        finish()
                    }else{
                        mPresenter!!.registerDevice(mac,text.toString(),location.latitude,location.longitude)
                    }

                }
            }
        }
    }

    companion object{
        fun getInstance(mac:String,location:BDLocation): DeviceNamingFragment {
            return DeviceNamingFragment().apply {
                arguments=Bundle().put("mac",mac).put("location",location)
            }
        }
    }

    override fun attachLayoutRes(): Int =R.layout.fragment_cxj_add_naming
}
