/*
 * Collects the Wi-Fi network name and password for the desktop-add flow and hands both on as a
 * DesktopAddEvent carrying 3. On setup and on each refresh tap, it first checks that device
 * location is on, then asks for the location permissions and fills the spinner from nearby scan
 * results. It preselects the currently connected network when that network appears in the list.
 * Pressing next checks the fields and posts the event only when both are non-empty.
 */
package org.telvemex.desktop.mvp.add.fragment

import android.net.wifi.ScanResult
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_desktop_add_input_wifi.*
import org.telvemex.desktop.R
import org.telvemex.desktop.mvp.add.DesktopAddEvent
import org.telvemex.desktop.utils.WifiUtils
import org.telvemex.library.comm.utils.LocationUtils
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.CheckableImageView
import org.telvemex.library.widget.setOnSafeClickListener

class DesktopAddInputWifiFragment : BaseFragment<SimplePresenter>() {

    /**
     * Scan results are only ever added here, never removed, so networks from earlier refreshes
     * stay in the list; duplicate names are removed later with distinct().
     */
    private var wifiSet = mutableSetOf<ScanResult>()

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_add_input_wifi
    }

    override fun initInjector() {

    }

    override fun initViews() {

        spWifi.setPopupBackgroundResource(R.drawable.bg_spinner_wifi)
        // Open the drop-down just below the spinner once its height is known
        spWifi.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the offset is set once from
                // the first measured height.
                spWifi.viewTreeObserver.removeOnGlobalLayoutListener(this)
                spWifi.dropDownVerticalOffset = spWifi.height
            }
        })

        cbShow.onCheckChangedListener = object : CheckableImageView.OnCheckChangedListener {
            override fun onCheckedChanged(view: CheckableImageView, checked: Boolean) {
                // Checked shows the password as plain text; unchecked masks it again.
                etPassword.transformationMethod = if (checked) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                // Moves the cursor to the end of the text after the display mode changes.
                etPassword.setSelection(etPassword.editableText.length)
            }
        }

        // Without location enabled no scan is attempted; the tip dialog explains why the list
        // stays empty.
        if (!LocationUtils.isLocationEnabled(context)) {
            val title = getString(R.string.prompt)
            val content = getString(R.string.permission_location_device)
            val dialog = TipDialog.newInstance(title, content)
            dialog.show(childFragmentManager, "DIALOG_TIP")
        } else {
            initWifiNearby()
        }

        ivRefresh.setOnSafeClickListener {
            if (!LocationUtils.isLocationEnabled(context)) {
                val title = getString(R.string.prompt)
                val content = getString(R.string.permission_location_device)
                val dialog = TipDialog.newInstance(title, content)
                dialog.show(childFragmentManager, "DIALOG_TIP")
            } else {
                initWifiNearby()
            }
        }

        btnNext.setOnSafeClickListener {
            // With no adapter or an empty list there is nothing selected, so the tap does nothing.
            if (spWifi.selectedItem == null) return@setOnSafeClickListener
            // Spinner items come from the adapter of SSID strings, so this holds the chosen
            // network name.
            val rssi = spWifi.selectedItem as String
            val password = etPassword.text.toString()
            Log.e("===>发送", "$rssi   ${System.currentTimeMillis()}")
            if (rssi.isNullOrEmpty()) {
                ToastUtil.showToast(R.string.error_rssi)
            } else if (password.isNullOrEmpty()) {
                ToastUtil.showToast(R.string.error_password)
            } else {
                postEvent(DesktopAddEvent(3, rssi, password))
            }
        }

    }

    /**
     * Does nothing when the fragment has no activity or view; otherwise it defers the permission
     * request to the view's message queue.
     */
    private fun initWifiNearby() {
        activity?.let { activity ->
            view?.post {
                val rxPermission = RxPermissions(activity)
                // The combined request emits one Permission result, which is granted only when
                // every location permission is granted.
                rxPermission.requestEachCombined(*PermissionConstants.LOCATION)
                        .subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {
                                if (permission.granted) {
                                    wifiSet.addAll(WifiUtils.getWifiNearBy(mContext))
                                    val wifis = wifiSet.map {
                                        return@map it.SSID
                                    }.distinct()
                                    val adapter = ArrayAdapter(mContext, R.layout.item_spinner_wifi, android.R.id.text1, wifis)
                                    adapter.setDropDownViewResource(R.layout.item_spinner_wifi1)
                                    spWifi.adapter = adapter
                                    val wifiInfo = WifiUtils.getConnectedWifi(mContext)
                                    // The tip is shown when no networks were found or the spinner
                                    // already reports a position above 0.
                                    if (wifis.isNotEmpty() && spWifi.selectedItemPosition <= 0) {
                                        // Preselect the connected network, otherwise the first entry
                                        val index = wifis.indexOfFirst {
                                            // The connected SSID is compared with its double
                                            // quotes removed, e.g. "\"Home\"" becomes Home; with
                                            // items [Office, Home] this gives index 1, and a miss
                                            // (-1) falls back to 0.
                                            return@indexOfFirst it == wifiInfo.ssid.replace("\"", "")
                                        }
                                        spWifi.setSelection(if (index >= 0) index else 0)
                                    } else {
                                        val title = getString(R.string.prompt)
                                        val content = getString(R.string.permission_wifi)
                                        val dialog = TipDialog.newInstance(title, content)
                                        dialog.show(childFragmentManager, "DIALOG_TIP")
                                    }
                                } else {
                                    // Reached when any location permission is denied; the spinner
                                    // keeps whatever adapter it had before.
                                    val title = getString(R.string.prompt)
                                    val content = getString(R.string.permission_location_wifi)
                                    val dialog = TipDialog.newInstance(title, content)
                                    dialog.show(childFragmentManager, "DIALOG_TIP")
                                }
                            }
                        })
            }
        }
    }
}
