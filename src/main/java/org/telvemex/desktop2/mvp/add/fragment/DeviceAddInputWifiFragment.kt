/*
 * Lets the user pick a nearby Wi‑Fi network and type its password while adding a device, then
 * posts both on as an event. initViews wires the password toggle and the Next button. When
 * location services are on, it also requests the location permission, scans for networks and fills
 * the spinner. Picking an entry, or the preselection after a scan, restores the password saved for
 * the last used network name. Next saves the chosen name and the encrypted password under the same
 * preference keys, so a later visit can restore them.
 */
package org.telvemex.desktop2.mvp.add.fragment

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

import kotlinx.android.synthetic.main.fragment_desktop2_add_input_wifi.*

import org.telvemex.desktop2.R
import org.telvemex.desktop2.mvp.add.DeviceAddEvent
import org.telvemex.desktop2.utils.WifiUtils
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

import com.tbruyelle.rxpermissions2.RxPermissions

class DeviceAddInputWifiFragment : BaseFragment<SimplePresenter>(), AdapterView.OnItemSelectedListener {

    /**
     * Scan results gathered so far. addAll only adds, so each scan merges into what earlier scans
     * found.
     */
    private var wifiSet = mutableSetOf<ScanResult>()

    override fun initInjector() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_add_input_wifi
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_choose_wifi)
        spWifi.setPopupBackgroundResource(R.drawable.desktop2_bg_spinner_wifi)

        // Open the drop-down below the spinner once its height is known
        spWifi.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the offset get set once, not on every later
                // layout pass.
                spWifi.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A spinner 48 px tall gets a drop-down offset of 48 px, so the list opens just
                // under it instead of over it.
                spWifi.dropDownVerticalOffset = spWifi.height
            }
        })
        cbShow.onCheckChangedListener = object : CheckableImageView.OnCheckChangedListener {
            override fun onCheckedChanged(view: CheckableImageView, checked: Boolean) {
                etPassword.transformationMethod = if (checked) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
                // Swapping the transformation method can move the caret, so it is put back at the
                // end of the text.
                etPassword.setSelection(etPassword.editableText.length)
            }
        }
        cbShow.performClick()
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Next is clickable only while the password field has text; the background
                // switches between gray and blue to match.
                btnNext.isClickable = s.toString().isNotEmpty()
                btnNext.background = resources.getDrawable(if (s.toString().isEmpty()) R.drawable.bg_button_gray_disable
                else R.drawable.bg_desktop2_button_blue)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The watcher runs only when the text changes, so the button starts out disabled by hand.
        btnNext.isClickable = false
        btnNext.setOnSafeClickListener {
            // No item is selected when the scan never ran or found nothing to put in the adapter.
            if (spWifi.selectedItem == null) {
                ToastUtil.showToast(R.string.desktop2_error_rssi)
                return@setOnSafeClickListener
            }
            // Adapter items are the SSID strings built in initWifiNearby, so the cast matches
            // them.
            val ssid = spWifi.selectedItem as String
            val password = etPassword.text.toString()
            Log.e("===>发送", ssid + "   " + System.currentTimeMillis())
            if (ssid.isEmpty()) {
                ToastUtil.showToast(R.string.desktop2_error_rssi)
            } else if (password.isEmpty()) {
                ToastUtil.showToast(R.string.desktop2_error_password)
            } else {
                // Quotes are stripped so the stored name matches the quote‑stripped comparison in
                // inputLastPassword: "\"Home\"" is saved as Home.
                PreferencesUtils.putString(PREFERENCE_LAST_CONNECT_WIFI_NAME, ssid.replace("\"", ""))
                // Only the encrypted form is saved; inputLastPassword decrypts it when the same
                // network is picked again.
                PreferencesUtils.putString(PREFERENCE_LAST_CONNECT_WIFI_PASSWORD,
                        EncryptUtil.encrypt(password))
                postEvent(DeviceAddEvent(3, ssid, password))
            }
        }
        // With location services off, only the tip dialog is shown and no scan or permission
        // request happens.
        if (!LocationUtils.isLocationEnabled(context)) {
            val title = getString(R.string.prompt)
            val content = getString(R.string.permission_location_device)
            val dialog = TipDialog.newInstance(title, content)
            dialog.show(childFragmentManager, "DIALOG_TIP")
        } else {
            initWifiNearby()
        }

    }

    /**
     * Runs only from initViews when location services are on; every result, granted or not, is
     * handled inside the subscribe callback.
     */
    private fun initWifiNearby() {
        activity?.let {
            // Posting to the view's queue delays the request until after the current setup work.
            view?.post {
                val rxPermissions = RxPermissions(it)
                // requestEachCombined merges all LOCATION permissions into one result, so granted
                // is true only if every one was granted.
                rxPermissions.requestEachCombined(*PermissionConstants.LOCATION)
                        .subscribe { permission ->
                            if (permission.granted) {
                                wifiSet.addAll(WifiUtils.getWifiNearBy(mContext))
                                // Several access points can share one SSID, so names are
                                // deduplicated: results Home, Home, Office give [Home, Office].
                                val list = wifiSet.map { it.SSID }.distinct().toList()
                                val adapter = ArrayAdapter<String>(mContext,
                                        R.layout.item_desktop2_spinner_wifi, android.R.id.text1, list)
                                adapter.setDropDownViewResource(R.layout.item_desktop2_spinner_wifi1)
                                spWifi.adapter = adapter
                                // The listener is set after the adapter, and from then on each
                                // selection change refills the password.
                                spWifi.onItemSelectedListener = this
                                val connectWifi = WifiUtils.getConnectedWifi(mContext)
                                if (list.isEmpty() || spWifi.selectedItemPosition > 0) {
                                    val title = getString(R.string.prompt)
                                    val content = getString(R.string.permission_wifi)
                                    val dialog = TipDialog.newInstance(title, content)
                                    dialog.show(childFragmentManager, "DIALOG_TIP")
                                } else {
                                    // Preselect the network the phone is currently connected to
                                    var select = 0
                                    for (i in 0 until list.size) {
                                        // The connected SSID comes back wrapped in quotes here, so
                                        // they are removed before comparing. If nothing matches,
                                        // select stays 0 and the first network is chosen.
                                        if (list[i] == connectWifi.ssid.replace("\"", "")) {
                                            select = i
                                            break
                                        }
                                    }
                                    spWifi.setSelection(select)
                                    // Called directly so the field is filled for the preselected
                                    // network too.
                                    inputLastPassword()
                                }
                            } else {
                                val title = getString(R.string.prompt)
                                val content = getString(R.string.permission_location_wifi)
                                val dialog = TipDialog.newInstance(title, content)
                                dialog.show(childFragmentManager, "DIALOG_TIP")
                            }
                        }
            }
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        inputLastPassword()
    }

    /**
     * Puts the decrypted saved password in the field only when the selected SSID, without quotes,
     * equals the last saved name. Otherwise it clears the field, and the watcher then disables
     * Next.
     */
    private fun inputLastPassword() {
        val ssid = spWifi.selectedItem as String
        val lastSSID = PreferencesUtils.getString(PREFERENCE_LAST_CONNECT_WIFI_NAME)
        if (ssid.replace("\"", "") == lastSSID) {
            val password = EncryptUtil.decrypt(PreferencesUtils.getString(PREFERENCE_LAST_CONNECT_WIFI_PASSWORD))
            etPassword.setText(password)
        } else {
            etPassword.setText("")
        }
    }

    /**
     * Preference keys shared by the Next handler, which writes them, and inputLastPassword, which
     * reads them.
     */
    companion object {
        const val PREFERENCE_LAST_CONNECT_WIFI_NAME = "last_connect_wifi_name"
        const val PREFERENCE_LAST_CONNECT_WIFI_PASSWORD = "last_connect_wifi_password"
    }
}
