/*
 * Shows the settings screen: it reveals rows depending on login state and a remembered latest
 * version code, then sends each row's click to one handler. That handler opens other screens,
 * checks the server for an update, or signs out. The update check writes the latest version code
 * to Preference under "version". initViews reads that key on the next visit, so the update badge
 * can show before any new check runs. Sign-out asks for confirmation first, then clears the
 * session and restarts at the splash route.
 */
package org.telvemex.fount.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

import kotlinx.android.synthetic.main.activity_setting.*

import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.dialog.ConfirmDialog
import org.telvemex.fount.ui.dialog.DialogUtil
import org.telvemex.fount.util.Preference
import org.telvemex.library.aggs.StatServiceSingleton
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.model.Config
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * 身份：  设置页面
 */
class SettingActivity : BaseActivity<SimplePresenter>(), View.OnClickListener, OnSafeClickListener {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_setting
    }

    override fun initViews() {
        initToolBar(R.string.system_setting)
        // When yimuLogin() returns false, the password row is both disabled and hidden, so it
        // cannot be tapped.
        if (!TapApplication.instance.user.yimuLogin()){
            ll_pwd.isEnabled = false
            ll_pwd.visibility = View.GONE
        }

        //字符显示
        tv_version.text = "v" + CommonUtil.getVersionName(this)

        // The stored code is the one the last update check saved. For example, if it stored 12 and
        // the installed version code is 10, the badge is shown; if it stored 10, the badge is
        // hidden.
        if (Preference.getInt("version") > CommonUtil.getVersionCode(this)) {
            iv_version.visibility = View.VISIBLE
        } else {
            iv_version.visibility = View.GONE
        }
        //监听事件
        ll_pwd.setOnSafeClickListener(this)
        ll_feedback.setOnSafeClickListener(this)
        ll_about.setOnSafeClickListener(this)
        btn_sign_out.setOnSafeClickListener(this)
        ll_version.setOnSafeClickListener(this)
        ll_help.setOnSafeClickListener(this)
    }


    override fun onSafeClick(v: View) {
        when (v.id) {
            //修改密码
            R.id.ll_pwd -> {
                ActivityUtils.startActivity("/user/password/modify", null, 0, this);
            }
            //意见反馈
            R.id.ll_feedback -> {
                launch(FeedbackActivity::class.java)
            }
            //关于我们
            R.id.ll_about -> {
                launch(AboutActivity::class.java)
            }

            //帮助与反馈
            R.id.ll_help -> {
                var intent = Intent(this,WebViewActivity::class.java);
                intent.putExtra("http_uri",AppConstants.HELP());
                launch(intent)
            }
            //检查更新
            R.id.ll_version -> {
                // Builds a subscriber with this activity and true. On success it saves the
                // server's version code and either offers a download dialog or shows a "current is
                // new" toast.
                FountLoader.instance.getVersion()
                        .subscribe(object : LoaderSubscriber<Config>(this,true) {
                            // Declared lateinit because the click listener below refers to the
                            // dialog before it is assigned. Assignment happens before show(), so
                            // it is set by the time the button can be tapped.
                            lateinit var dialog: ConfirmDialog

                            override fun onSuccess(config: Config) {

                                // param2 must be a plain integer string; parseInt throws
                                // NumberFormatException for anything else, and then nothing is
                                // stored.
                                val version = Integer.parseInt(config.param2)
                                Preference.putInt("version", version)
                                if (version > CommonUtil.getVersionCode(this@SettingActivity)) {
                                    iv_version.visibility = View.VISIBLE
                                    // The confirm action closes the dialog and then opens param3
                                    // as a URI with ACTION_VIEW, handing the download link to
                                    // whatever app handles it.
                                    dialog = ConfirmDialog(this@SettingActivity, View.OnClickListener {
                                        dialog.dismiss()
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(config.param3))
                                        launch(intent)
                                    }, null)
                                    dialog.setTitle(R.string.found_new_version)
                                    dialog.setMsg(config.param4)
                                    dialog.show()
                                } else {
                                    iv_version.visibility = View.GONE
                                    showToast(R.string.current_is_new)
                                }
                            }

                        })
            }
            //退出登录
            R.id.btn_sign_out -> {
                DialogUtil.showAlert(this, getString(R.string.prompt),
                        getString(R.string.tip_sign_out), MaterialDialog.SingleButtonCallback { dialog, which ->
                    StatServiceSingleton.getInstance().onEvent(this@SettingActivity, "2", "登出")
                    // The server logout is only subscribed to; local sign-out and navigation run
                    // right after, without waiting for its result.
                    FountLoader.instance.logOut()
                            .subscribe(object : LoaderSubscriber<EmptyModel>(this,true) {
                                override fun onSuccess(emptyModel: EmptyModel) {

                                }
                            })
                    TapApplication.application.signOut()

                    // NEW_TASK together with CLEAR_TASK drops every activity in the current task,
                    // so the splash route becomes the only screen and Back cannot return to
                    // settings.
                    ActivityUtils.startActivity("/user/splash", null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    finish()
                })

            }
        }
    }

}
