/*
 * Launch screen that decides where the user goes next. After route arguments are injected, a
 * changed version code opens the intro screen. Otherwise a clear request wipes stored user info
 * and runs a short countdown before the sign-in host, while a normal start asks the presenter for
 * cached credentials. The presenter answers through setCache, setUser or setUserFail, which lead
 * either to a silent re-login and the home screen or to the sign-in host. The countdown
 * subscription kept in disposable is shared by these paths and released in finish().
 */
package org.telvemex.user.mvp

import android.app.Notification
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.android.pushservice.BasicPushNotificationBuilder
import com.baidu.android.pushservice.PushManager
import io.reactivex.disposables.Disposable
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.comm.utils.RxUtils
import org.telvemex.library.model.User
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.user.R
import org.telvemex.user.contact.UserContact
import org.telvemex.user.injector.components.DaggerUserComponent
import org.telvemex.user.injector.modules.UserModule
import org.telvemex.user.mvp.home.HomeActivity
import org.telvemex.user.mvp.index.IndexActivity
import org.telvemex.user.mvp.login.UserPresenter

class SplashActivity : UserContact.View, BaseActivity<UserPresenter>() {
    private var disposable: Disposable? = null

    @JvmField
    @Autowired(name = "clear")
    var clear = false

    override fun attachLayoutRes(): Int {
        return R.layout.activity_splash_desktop
    }

    override fun initInjector() {
        // Builds the user component from the app component, hands UserModule this view and the
        // app's rx bus, and injects this activity.
        DaggerUserComponent
            .builder()
            .applicationComponent(appComponent)
            .userModule(UserModule(this, appComponent.rxBus))
            .build()
            .inject(this)
    }

    override fun initViews() {
        // Must run before clear is tested below, so that clear holds the intent's value.
        ARouter.getInstance().inject(this)
        if (!CommonUtil.isChinaLanguage()) {
            findViewById<ImageView>(R.id.ivDesktop)?.setImageResource(R.drawable.desktop_splash_en)
        }
        // When checkFirst returns true it has already opened the intro screen and finished, so
        // nothing else runs.
        if (!checkFirst()) {
            if (clear) {
                UserContact.Presenter.clearUserInfo()
                // Both the error and the completion callbacks call doSkip, so the sign-in host
                // opens whether the countdown ends or fails.
                disposable = RxUtils.countDown(3, this)?.subscribe({}, { doSkip() }, { doSkip() })
            } else {
                (mPresenter as UserPresenter).requestCache()
            }
        }
    }

    private fun initPush() {//推送
        val builder = BasicPushNotificationBuilder()
        builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL)
        builder.setNotificationDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
        builder.setStatusbarIcon(R.drawable.icon_notification)
        PushManager.setDefaultNotificationBuilder(this, builder)
        if (PreferencesUtils.getBoolean("preference_notification", true)) {
            PushManager.startWork(this.applicationContext, 0, resources.getString(R.string.baidu_push_id))
        } else {
            PushManager.stopWork(this.applicationContext)
        }
    }

    private fun checkFirst(): Boolean {
        // Reads 0 when no version has been stored yet. For example, a stored 0 against a current
        // code of 5 shows the intro, while 5 against 5 does not.
        val lastVersion = PreferencesUtils.getInt(PREFERENCE_LAST_VERSION, 0)
        // The new code is stored before the comparison, so the intro shows once per new version
        // and the next launch compares against this one.
        PreferencesUtils.putInt(PREFERENCE_LAST_VERSION, CommonUtil.getVersionCode(baseContext))
        var flag = lastVersion >= 0 && lastVersion != CommonUtil.getVersionCode(baseContext)
        if (flag) {
            doIndexPage()
        }
        return flag
    }

    private fun doSkip() {
        ActivityUtils.startActivity(this, MainActivity::class.java)
        finish()
    }

    private fun doIndexPage() {
        ActivityUtils.startActivity(this, IndexActivity::class.java)
        finish()
    }

    private var loginStart: Long = 0L

    override fun setCache(name: String, password: String, typeStr: String) {
        // Auto-login needs a login type plus a name or a password; otherwise the same countdown to
        // the sign-in host runs as on the clear path. loginStart marks when the request began so
        // setUser can size its delay.
        if (!TextUtils.isEmpty(typeStr) && (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(password))) {
            loginStart = System.currentTimeMillis()
            (mPresenter as UserPresenter).requestUser(name, password, SignType.toType(typeStr), false)
        } else {
            disposable = RxUtils.countDown(3, this)?.subscribe({}, { doSkip() }, { doSkip() })
        }
    }

    override fun setUser(user: User) {
        // Elapsed milliseconds are rounded up to whole seconds, e.g. 1500 ms gives (1500 + 999) /
        // 1000 = 2; at least 1, as countDown gives nothing for 0.
        var sec = ((System.currentTimeMillis() - loginStart + 999) / 1000).coerceAtLeast(1)
        // Waits as long as the login took, then opens the home screen and finishes from the value
        // callback.
        RxUtils.countDown(sec.toInt(), this)?.subscribe({
            ActivityUtils.startActivity(this, HomeActivity::class.java)
            finish()
        })
    }

    override fun setUserFail(error: String?) {
        // Any login failure falls back to the sign-in host.
        doSkip()
    }

    override fun setVerifyCode() {
    }

    override fun setVerifyCodeFail() {
    }

    override fun finish() {
        super.finish()
        // Stops a countdown that is still running, so it cannot call doSkip and open the sign-in
        // host after this screen has closed.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    companion object {

        /**
         * Preference key for the version code seen on the last launch; checkFirst reads it and
         * rewrites it.
         */
        const val PREFERENCE_LAST_VERSION = "last_version"

        @JvmStatic
        fun initPushAfterPrivacyAgreed(context: Context) {
            try {
                // Sets the notification style: cancelled when tapped, default sound and vibration,
                // and the app's status bar icon.
                val builder = BasicPushNotificationBuilder()
                builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL)
                builder.setNotificationDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                builder.setStatusbarIcon(R.drawable.icon_notification)
                PushManager.setDefaultNotificationBuilder(context, builder)
                // Push starts when the notification preference is true or unset, and is stopped
                // otherwise.
                if (PreferencesUtils.getBoolean("preference_notification", true)) {
                    PushManager.startWork(context.applicationContext, 0, context.resources.getString(R.string.baidu_push_id))
                } else {
                    PushManager.stopWork(context.applicationContext)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
