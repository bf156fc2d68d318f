/*
 * Shows the sign-in choice screen: WeChat login, account login, sign-up and links to the user
 * protocol and privacy pages. Every action except the links requires the protocol checkbox, and
 * passing that check stores the agreement. WeChat login sends an auth request through the SDK, and
 * the returned code arrives as a "webchat_token" broadcast caught by the receiver that initWx
 * registers, which passes it to the presenter's requestWxUser. Login, sign-up and a user delivered
 * through setUser are posted as EventBusSign events with codes 3, 2 and 1.
 */
package org.telvemex.user.mvp.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_login_select.*
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.DeviceIdUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.model.User
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R
import org.telvemex.user.contact.UserContact
import org.telvemex.user.injector.components.DaggerUserComponent
import org.telvemex.user.injector.modules.UserModule
import org.telvemex.user.mvp.EventBusSign

class SignChooseFragment : BaseFragment<UserPresenter>(), UserContact.View, OnSafeClickListener {


    /**
     * Builds the user component with this fragment as the view and the app's rxBus, then injects
     * this fragment.
     */
    override fun initInjector() {
        DaggerUserComponent
            .builder()
            .applicationComponent(appComponent)
            .userModule(
                UserModule(
                    this,
                    appComponent.rxBus
                )
            ).build()
            .inject(this)
    }

    override fun attachLayoutRes(): Int = R.layout.activity_login_select


    /**
     * Created and registered in initWx, which runs from initViews; onDestroy detaches it.
     */
    private lateinit var iwxapi: IWXAPI

    override fun initViews() {
        initWx()
        // Non-Chinese languages get the English background and the viewAlpha overlay.
        if (CommonUtil.isChinaLanguage()) {
            ivBackground.setImageResource(R.drawable.desktop_sign_bg)
        } else {
            viewAlpha.visibility = View.VISIBLE
            ivBackground.setImageResource(R.drawable.desktop_splash_en)
        }

        // The checkbox starts from the stored agreement, so a user who once passed checkProtocol
        // sees it already ticked.
        iv_protocol.isChecked = PreferencesUtils.getBoolean(activity!!, PREFERENCE_PROTOCOL, false)

        fl_protocol.setOnSafeClickListener(this)
        btn_webhcat.setOnSafeClickListener(this)
        btn_login.setOnSafeClickListener(this)
        btn_sign_up.setOnSafeClickListener(this)
        tv_protocol.setOnSafeClickListener(this)
        tv_privacy.setOnSafeClickListener(this)

        // The separate privacy link is shown only when both flags hold; otherwise ll_privacy keeps
        // the visibility set by its layout.
        if (CommonUtil.isSeparatePolicyAndPrivacy&&CommonUtil.isChinaLanguage()) {
            ll_privacy.visibility = View.VISIBLE
        }
    }

    private lateinit var wxLoginRecevier: BroadcastReceiver

    private fun initWx() {
        iwxapi = WXAPIFactory.createWXAPI(mContext, getString(R.string.wx_app_id), true)
        iwxapi.registerApp(getString(R.string.wx_app_id))

        activity?.let {
            // Only the code extra is read. An empty or missing code is ignored and no request is
            // made.
            wxLoginRecevier = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    if (intent.action == "webchat_token") {
                        val code = intent.getStringExtra("code")
                        if (!TextUtils.isEmpty(code))
                            mPresenter!!.requestWxUser(code!!)
                    }
                }
            }

            // From API 33 (TIRAMISU), the flag overload is used, and RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.registerReceiver(wxLoginRecevier, IntentFilter("webchat_token"), Context.RECEIVER_NOT_EXPORTED)
            } else {
                it.registerReceiver(wxLoginRecevier, IntentFilter("webchat_token"))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The WeChat click disables this button before handing off to WeChat, so coming back to
        // this screen enables it for another try.
        btn_webhcat.isClickable = true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (wxLoginRecevier != null && activity != null) {
            activity!!.unregisterReceiver(wxLoginRecevier)
        }
        iwxapi.detach()
    }

    override fun onSafeClick(v: View) {

        when (v.id) {
            R.id.fl_protocol -> {//同意用户协议
                iv_protocol.isChecked = !iv_protocol.isChecked
            }

            R.id.btn_webhcat -> {//微信登录
                if (checkProtocol()) {
                    if (!iwxapi.isWXAppInstalled) {
                        ToastUtil.showToast(R.string.webchat_not_installed)
                    } else {
                        // Disabled so a second tap cannot send another auth request; onResume
                        // turns it back on.
                        v.isClickable = false
                        val req = SendAuth.Req()
                        req.scope = "snsapi_userinfo"
                        req.state = "carjob_wx_login"
                        iwxapi.sendReq(req)
                    }
                }
            }

            R.id.btn_login -> {//登录
                if (checkProtocol()) {
                    // Code 3 is posted for account login and code 2 for sign-up; neither carries a
                    // user.
                    postEvent(EventBusSign(3))
                }
            }

            R.id.btn_sign_up -> {//注册
                if (checkProtocol()) {
                    postEvent(EventBusSign(2))
                }
            }

            R.id.tv_protocol -> {
                val bundle = Bundle()
                bundle.putString("http_uri", AppConstants.PROTOCOL())
                ActivityUtils.startActivity(this, WebViewActivity::class.java, bundle)
            }
            R.id.tv_privacy -> {
                val bundle = Bundle()
                bundle.putString("http_uri", AppConstants.PRIVACY())
                ActivityUtils.startActivity(this, WebViewActivity::class.java, bundle)
            }
        }
    }

    /**
     * Returns false and shows a toast when the box is unticked. When it is ticked, every call
     * writes the agreement both to preferences and to DeviceIdUtil before returning true.
     */
    private fun checkProtocol(): Boolean {
        if (!iv_protocol.isChecked) {
            ToastUtil.showToast(R.string.accept_user_protocol)
            return false
        } else {
            PreferencesUtils.putBoolean(activity!!, PREFERENCE_PROTOCOL, true)
            DeviceIdUtil.setPrivacyAgreed(activity!!,true)
            return true
        }
    }

    override fun setCache(name: String, password: String, type: String) {

    }

    override fun setUser(user: User) {
        // Code 1 carries the user, unlike the login and sign-up events, and the screen closes
        // right after posting it.
        postEvent(EventBusSign(1, user))
        finish()
    }

    override fun setUserFail(error: String?) {

    }


    override fun setVerifyCode() {

    }


    override fun setVerifyCodeFail() {

    }

    companion object {
        /**
         * Preference key that initViews reads and checkProtocol writes to hold the protocol
         * agreement.
         */
        const val PREFERENCE_PROTOCOL = "protocol"
    }


}
