/*
 * Drives the device-connection screen for the Wi-Fi named in the arguments. onRefresh resets the
 * two step labels and runs ConnectionTask, which hands the ssid, the current BSSID and the
 * password to SkylabtouchTask on a background thread. The task reports back through
 * showConnectSuccess or showConnectFail. A successful result is kept in skylabResult, which arms
 * the next button to post the formatted BSSID with the last Baidu location. A broadcast receiver
 * closes the screen if the phone joins another network, and onDestroyView tears down the handler,
 * task, receiver and location client.
 */
package org.telvemex.desktop.mvp.add.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_desktop_add_connect.*

import org.telvemex.desktop.R
import org.telvemex.desktop.contact.DesktopAddConnectContact
import org.telvemex.desktop.deploy.ISkylabtouchResult
import org.telvemex.desktop.deploy.SkylabWifiAdmin
import org.telvemex.desktop.deploy.SkylabtouchTask
import org.telvemex.desktop.mvp.add.DesktopAddConnectPresenter
import org.telvemex.desktop.mvp.add.DesktopAddEvent
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.dialog.TipDialog
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 连接设备界面
 * 1.连接wifi
 * 2.连接设备wifi
 *
 **/
class DesktopAddConnectWifiFragment : BaseFragment<DesktopAddConnectPresenter>(),
    DesktopAddConnectContact.View {
    companion object {
        /**
         * Dimmed alpha that onRefresh gives both step labels while a run is pending; a finished
         * step is raised to 1.
         */
        const val ALPHA_TEXT_INIT = 0.3f


        /**
         * onRefresh and the network receiver read the credentials back by the keys ssid and
         * password.
         */
        fun getInstance(ssid: String, password: String): DesktopAddConnectWifiFragment {
            return DesktopAddConnectWifiFragment().apply {
                arguments = Bundle().apply {
                    putString("ssid", ssid)
                    putString("password", password)
                }
            }
        }
    }


    /**
     * Last non-null fix from the location listener. It stays null until the first callback, so the
     * next step may fall back to an empty BDLocation.
     */
    private var myLocation: BDLocation? = null
    private var task: ConnectionTask? = null
    /**
     * Set only by showConnectSuccess and cleared at each onRefresh, so the next button does
     * nothing unless the latest run succeeded.
     */
    private var skylabResult: ISkylabtouchResult? = null
    /**
     * Built once in initViews and appended after the step text, so the resources must be available
     * before any result arrives.
     */
    private lateinit var successHtml: String
    private lateinit var failHtml: String

    override fun initInjector() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_add_connect
    }

    override fun initViews() {

        // toHexString of an opaque ARGB color gives eight digits, e.g. ff3366cc; substring(2, 8)
        // drops the alpha pair to leave 3366cc for the font tag.
        successHtml = "  <u><font color=\"#${Integer.toHexString((resources.getColor(R.color.major_text_accent_color))).substring(2, 8)}\">${getString(R.string.success)}</font></u>"
        failHtml = "  <u><font color=\"#${Integer.toHexString((resources.getColor(R.color.major_text_warning))).substring(2, 8)}\">${getString(R.string.add_connect_fail_reason)}</font></u>"


        btnNext.setOnSafeClickListener {
            skylabResult?.let {
                // Format a 12-digit BSSID as colon-separated pairs
                val bssid: String = if (it.bssid.length == 12) {
                    // Example: aabbccddeeff is copied pair by pair, each pair followed by a colon,
                    // filling all 18 slots as aa:bb:cc:dd:ee:ff:; substring(0, 17) then drops the
                    // trailing colon.
                    val chars = CharArray(18)
                    for (i in 0..5) {
                        chars[i * 3] = it.bssid[i * 2]
                        chars[i * 3 + 1] = it.bssid[i * 2 + 1]
                        chars[i * 3 + 2] = ':'
                    }
                    String(chars).substring(0, 17)
                } else
                    it.bssid
                // A BSSID of any other length is posted unchanged, and a missing location is
                // replaced by a fresh BDLocation.
                postEvent(DesktopAddEvent(5, bssid, myLocation ?: BDLocation()))
            }

        }

        // Runs on each network state broadcast but acts only on CONNECTED. The SSID is reported in
        // quotes, which are stripped before comparing it with the argument, and a different
        // network ends the flow with an error.
        wifiChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val info = intent!!.getParcelableExtra<NetworkInfo>("networkInfo")
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.state) {
                        val mwifiManager =
                            activity!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        if (mwifiManager != null) {
                            val wifiInfo = mwifiManager.connectionInfo
                            val ssid = wifiInfo.ssid.replace("\"", "")
                            if (ssid != arguments?.getString("ssid")) {
                                showError(R.string.desktop_network_changed)
                                finish()
                            }
                        }
                    }
                }
            }
        }
        // Paired with unregisterReceiver in onDestroyView; the two calls must stay in matching
        // lifecycle callbacks.
        mContext.registerReceiver(
            wifiChangeReceiver, IntentFilter(

                WifiManager.NETWORK_STATE_CHANGED_ACTION
            )
        )
        // initBaidu has to come before onRefresh, because onRefresh calls requestLocation, which
        // uses locationClient.
        initBaidu()
        onRefresh()
    }

    private lateinit var locationClient: LocationClient
    fun initBaidu() {

        //声明LocationClient类
        locationClient = LocationClient(mContext)
        //注册监听函数
        locationClient.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {


                if (location != null) {
                    myLocation = location
                }
            }
        })

        // Asks for GPS fixes in bd09ll coordinates every 1000 ms, with address data; the client is
        // not started here but only after permission is granted.
        val option = LocationClientOption()

        option.isOpenGps = true//使用gps

        option.coorType = "bd09ll"//坐标类型,可选gcj02、bd09ll、bd09

        option.setScanSpan(1000)//间隔

        option.setIsNeedAddress(true)

        locationClient.locOption = option

    }

    private fun requestLocation() {

        // The client starts only when permission is granted; on denial myLocation keeps its
        // previous value, possibly null.
        requestPermission(*PermissionConstants.LOCATION)
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission) {
                    if (permission.granted) {
                        locationClient.start()

                        locationClient.requestLocation()
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping pending callbacks keeps the delayed step-2 animation from touching views that
        // are gone.
        handler.removeCallbacksAndMessages(null)
        // cancelTask interrupts the running SkylabtouchTask and resets the image. cancel(true)
        // then marks the AsyncTask cancelled, so onPostExecute is not delivered.
        task?.cancelTask()
        task?.cancel(true)
        mContext.unregisterReceiver(wifiChangeReceiver)
        locationClient.stop()

    }

    override fun showConnectSuccess(result: ISkylabtouchResult) {
        btnNext.setTextColor(resources.getColor(R.color.major_text_accent_color))

        tvStep1.alpha = 1f
        tvStep1.text = Html.fromHtml("${getString(R.string.add_setting_step1)}$successHtml")
        // Step 2 is raised 300 ms after step 1, fading from its current alpha to 1 over 100 ms;
        // its success text and color are set when the fade ends.
        handler.postDelayed({
            val anim = ObjectAnimator.ofFloat(tvStep2, "alpha", tvStep2.alpha, 1f)
            anim.duration = 100
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    tvStep2.text = Html.fromHtml("${getString(R.string.add_setting_step2)}$successHtml")
                    tvStep2.setTextColor(resources.getColor(R.color.major_text_color))
                }
            })
            anim.start()


        }, 300)
        tvStep1.setTextColor(resources.getColor(R.color.major_text_color))


        // Stored after the labels are updated; from here on the next button posts the event.
        skylabResult = result

    }


    override fun showConnectFail() {
        tvStep1.alpha = 1f
        tvStep1.text = Html.fromHtml("${getString(R.string.add_setting_step1)}$failHtml")
        // Only after a failure does the step-1 label become clickable; the dialog's try-again
        // action reruns onRefresh.
        tvStep1.setOnSafeClickListener {
            val dialog = TipDialog.newInstance(
                getString(R.string.desktop_bind_error_connect), getString(
                    R.string.desktop_bind_error_connect_sure),
                getString(R.string.desktop_bind_error_connect_desc),
                getString(R.string.try_again)
            ) {

                onRefresh()

            }.setHintLineSpacingMultiplier(2f)

            dialog.show(childFragmentManager, "DIALOG_ERROR")
        }

    }

    /**
     * 重新连接
     */

    fun onRefresh() {
        // Returns while a previous task is pending or running, so repeated retries never start a
        // second task; a FINISHED task can be replaced.
        if (task != null && task?.status != AsyncTask.Status.FINISHED) return
        var ssid = arguments?.getString("ssid")
        // Clearing the result disarms the next button until this run succeeds.
        skylabResult = null
        var password = arguments?.getString("password") ?: ""
        if (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(password)) {
            finish()
        }
        SkylabWifiAdmin(mContext).apply {
            // BSSID of the network the phone is on now. It goes to the task in the order ssid,
            // bssid, password, matching args[0], args[1] and args[2] in doInBackground.
            var bssid = wifiConnectedBssid
            arrayOf(tvStep1, tvStep2).forEach {
                it.alpha = ALPHA_TEXT_INIT
            }


            tvStep1.text = getString(R.string.add_setting_step1)
            tvStep2.text = getString(R.string.add_setting_step2)
            tvStep1.setTextColor(resources.getColor(R.color.label_text_color_accent))
            tvStep2.setTextColor(resources.getColor(R.color.label_text_color_accent))
            btnNext.setTextColor(resources.getColor(R.color.label_text_color))
            // A new instance is needed for each run, because an AsyncTask can be executed only
            // once.
            task = ConnectionTask()
            task!!.execute(ssid, bssid, password)


            // Location is requested on every run, alongside the connection task.
            requestLocation()
        }


    }


    private var wifiChangeReceiver: BroadcastReceiver? = null
    private val handler = Handler()

    /**
     * Runs the provisioning call off the main thread while the cloud image animates; onPreExecute
     * and onPostExecute run on the main thread and update the views.
     */
    inner class ConnectionTask : AsyncTask<String, Void, ISkylabtouchResult>() {


        override fun onPreExecute() {
            // Assumes desktop_scan_image inflates to an AnimationDrawable; the reference is kept
            // so cancelTask and the result handlers can stop it.
            val drawable_1 = resources.getDrawable(R.drawable.desktop_scan_image)
            drawable_2 = drawable_1 as AnimationDrawable
            ivCloud.setImageDrawable(drawable_2)
            drawable_2?.start()
        }

        private var drawable_2: AnimationDrawable? = null

        override fun doInBackground(vararg args: String?): ISkylabtouchResult {
            // Kept in mtask so cancelTask can interrupt it from the main thread while
            // executeForResult blocks here.
            mtask = SkylabtouchTask(args[0], args[1], args[2], mContext)
            return mtask!!.executeForResult()

        }

        private var mtask: SkylabtouchTask? = null
        fun cancelTask() {

            mtask?.interrupt()
            drawable_2?.stop()
            ivCloud.setImageResource(R.drawable.desktop_scan_img4)

        }

        override fun onPostExecute(result: ISkylabtouchResult) {


            // isSuc picks the branch: success shows desktop_scan_img4, failure shows
            // desktop_scan_img1, and both stop the animation.
            if (result.isSuc()) {

                onSuccess(result)
            } else {
                onFail()
            }
        }

        private fun onSuccess(result: ISkylabtouchResult) {
            showConnectSuccess(result)

            drawable_2?.stop()
            ivCloud.setImageResource(R.drawable.desktop_scan_img4)
        }

        private fun onFail() {
            showConnectFail()
            drawable_2?.stop()


            ivCloud.setImageResource(R.drawable.desktop_scan_img1)

        }
    }
}
