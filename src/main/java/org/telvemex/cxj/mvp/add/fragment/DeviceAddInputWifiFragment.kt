/*
 * Collects a Wi-Fi name and password for adding a device. The spinner is filled from a nearby scan
 * once location services are on and location permission is granted, and the password box is
 * prefilled when the chosen network matches the last one saved. initViews wires up the views, then
 * either shows a location prompt or starts initWifiNearby, which posts its work to the view's
 * queue. Selecting a spinner item calls inputLastPassword. That method reads back the name and
 * encrypted password that the Next button stores in PreferencesUtils before it posts a
 * DeviceAddEvent carrying the SSID and password.
 */
package org.telvemex.cxj.mvp.add.fragment

import android.net.wifi.ScanResult
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_cxj_add_input_wifi.view.*
import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.add.DeviceAddEvent
import org.telvemex.cxj.utils.WifiUtils
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.LocationUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.CheckableImageView
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 添加设备输入wifi密码
 */
class DeviceAddInputWifiFragment: BaseFragment<SimplePresenter>(), AdapterView.OnItemSelectedListener {

    /**
     * Preference keys shared by the Next handler, which writes them, and inputLastPassword, which
     * reads them back.
     */
    companion object {
        const val PREFERENCE_LAST_CONNECT_WIFI_NAME = "last_connect_wifi_name"
        const val PREFERENCE_LAST_CONNECT_WIFI_PASSWORD = "last_connect_wifi_password"
    }
    override fun initInjector() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_add_input_wifi
    }

    override fun initViews() {
        initToolBar(R.string.cxj_choose_wifi)

        view!!.spWifi.setPopupBackgroundResource(R.drawable.cxj_bg_spinner_wifi)
        // The spinner height is only known after layout, so a one-shot layout listener sets the
        // drop-down offset to that height and the list opens below the field; it removes itself
        // first so it runs once.
        view!!.spWifi.getViewTreeObserver().addOnGlobalLayoutListener (object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view!!.spWifi.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                view!!.spWifi.dropDownVerticalOffset = view!!.spWifi.height
            }
        })
        view!!.cbShow.onCheckChangedListener = (object : CheckableImageView.OnCheckChangedListener {
            override fun onCheckedChanged(view: CheckableImageView, checked: Boolean) {
                // Toggling the eye icon swaps between plain and masked text; moving the cursor to
                // the end afterwards keeps it from jumping to the start when the transformation is
                // replaced.
                this@DeviceAddInputWifiFragment.view!!.etPassword.transformationMethod = if(checked) HideReturnsTransformationMethod.getInstance()
                                                            else PasswordTransformationMethod.getInstance()
                this@DeviceAddInputWifiFragment.view!!.etPassword.setSelection(this@DeviceAddInputWifiFragment.view!!.etPassword.editableText.length)
            }
        } )
        view!!.etPassword.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Next is enabled and recoloured from the password length after each edit: empty
                // text gives the gray disabled background, and any character gives the blue one.
                view!!.btnNext.isClickable = s.toString().length > 0
                view!!.btnNext.background = resources.getDrawable(if(s.toString().length == 0)R.drawable.bg_button_gray_disable else R.drawable.bg_cxj_button_blue)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Next starts not clickable until the first text change; setText in inputLastPassword also
        // triggers afterTextChanged, so prefilling a password enables it.
        view!!.btnNext.isClickable = false
        view!!.btnNext.setOnSafeClickListener {
            // selectedItem is null when no adapter has been set or the scan list is empty.
            if(view!!.spWifi.selectedItem == null){
                ToastUtil.showToast(R.string.cxj_error_rssi)
                return@setOnSafeClickListener
            }
            val strSSID = view!!.spWifi.selectedItem as String
            val strPassword = view!!.etPassword.text.toString()
            Log.e("===>发送", strSSID+"   "+System.currentTimeMillis())
            // Checks run in order, so only the first failure is shown; for example, a 33-character
            // SSID with an empty password reports the missing password.
            when {
                strSSID.isEmpty() -> ToastUtil.showToast(R.string.cxj_error_rssi)
                strPassword.isEmpty() -> ToastUtil.showToast(R.string.cxj_error_password)
                strSSID.length > 32 -> ToastUtil.showToast(R.string.cxj_error_rssi_length_greater_than_32)
                strPassword.length > 32 -> ToastUtil.showToast(R.string.cxj_error_password_length_greater_than_32)
                else -> {
                    // The name is stored without quotes so it compares equal to the quote-stripped
                    // spinner item in inputLastPassword; the password goes through
                    // EncryptUtil.encrypt and is read back with decrypt.
                    PreferencesUtils.putString(key = PREFERENCE_LAST_CONNECT_WIFI_NAME, value = strSSID.replace("\"", ""))
                    PreferencesUtils.putString(key = PREFERENCE_LAST_CONNECT_WIFI_PASSWORD, value = EncryptUtil.encrypt(strPassword))
                    postEvent(DeviceAddEvent(3, arrayOf(strSSID, strPassword)))
                }
            }
        }
        // When location services are off, only the prompt is shown and the spinner stays without
        // an adapter.
        if(!LocationUtils.isLocationEnabled(context)){
            TipDialog.newInstance(getString(R.string.prompt), getString(R.string.permission_location_device)).show(childFragmentManager, "DIALOG_TIP")
        }else {
            initWifiNearby()
        }
    }

    /**
     * Accumulates scan results across calls; the spinner list is derived from it by SSID with
     * duplicates removed, so a network seen on several access points appears once.
     */
    private var wifiSet: MutableSet<ScanResult> = mutableSetOf()
    private fun initWifiNearby(){
        activity?.let {
            view?.run {
                // Posted to the view's message queue, so the permission request and adapter setup
                // run on a later pass of the UI thread rather than inside initViews.
                post(object :Runnable{
                    override fun run() {
                        RxPermissions(it).requestEachCombined(*PermissionConstants.LOCATION).subscribe ( object : Consumer<Permission> {
                            override fun accept(permission: Permission) {
                                if (permission.granted) {
                                    wifiSet.addAll(WifiUtils.getWifiNearBy(mContext))
                                    val listWifi = wifiSet.map { it.SSID }.distinct().toList()
                                    val adapter = ArrayAdapter<String>(mContext,R.layout.item_cxj_spinner_wifi, android.R.id.text1,listWifi)
                                    adapter.setDropDownViewResource(R.layout.item_cxj_spinner_wifi1)
                                    view!!.spWifi.adapter = adapter
                                    view!!.spWifi.onItemSelectedListener = this@DeviceAddInputWifiFragment
                                    val connectedWifiInfo = WifiUtils.getConnectedWifi(mContext)

                                    // Preselects the connected network when the spinner is at
                                    // position 0 or none. For example, the list [A, B, C] with a
                                    // connected SSID of "B" in quotes selects index 1; with no
                                    // match, index 0 is kept. inputLastPassword is then called
                                    // directly so the password is filled without waiting for a
                                    // selection callback.
                                    if(listWifi.isNotEmpty() && view!!.spWifi.selectedItemPosition<=0){
                                        // 首次默认选中已连接的wifi
                                        var selection = 0
                                        for((i,w) in listWifi.withIndex()){
                                            if(w == connectedWifiInfo.ssid.replace("\"", "")){
                                                selection = i
                                                break
                                            }
                                        }
                                        view!!.spWifi.setSelection(selection)
                                        inputLastPassword()
                                    }else{
                                        // Reached when the scan found nothing, or when the spinner
                                        // already had a position above 0 selected.
                                        TipDialog.newInstance(getString(R.string.prompt), getString(R.string.permission_wifi)).show(childFragmentManager, "DIALOG_TIP")
                                    }

                                }else{
                                    // Shown when location permission is denied; the spinner is
                                    // left without an adapter.
                                    TipDialog.newInstance(getString(R.string.prompt), getString(R.string.permission_location_wifi)).show(childFragmentManager, "DIALOG_TIP")
                                }
                            }

                        })
                    }

                })

            }

        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Each selection change refills or clears the password box according to the saved last
     * network.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        inputLastPassword()
    }

    //当wifi名称与上次一致时，显示上次的密码
    fun inputLastPassword(){
        // Quotes are stripped before comparing. A match decrypts the saved password into the box;
        // otherwise the box is cleared, which also disables Next through the text watcher.
        if((view!!.spWifi.selectedItem as String).replace("\"", "") == PreferencesUtils.getString(key = PREFERENCE_LAST_CONNECT_WIFI_NAME)){
            view!!.etPassword.setText(EncryptUtil.decrypt(PreferencesUtils.getString(key = PREFERENCE_LAST_CONNECT_WIFI_PASSWORD)))
        }else{
            view!!.etPassword.setText("")
        }
    }
}
