/*
 * Routes a tap on a push notification. If there is no class_name extra, it starts the package's
 * launch intent. Otherwise it opens class_name, or opens SplashActivity when login is needed and
 * App.instance.user is null; in both cases it copies the incoming extras and marks them with
 * IS_FROM_PUSH. It finishes itself on every path.
 */
package org.telvemex.user.mvp.login

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import org.telvemex.library.App
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.user.R
import org.telvemex.user.mvp.SplashActivity

/**
 * 推送跳转
 */
class PushRedirectActivity : BaseActivity<SimplePresenter>() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_user_container
    }

    override fun initInjector() {

    }

    override fun initViews() {
        intent.apply {
            if (TextUtils.isEmpty(getStringExtra("class_name"))) {
                try {
                    // Any exception from starting the launch intent is caught, so the activity
                    // still reaches finish().
                    startActivity(packageManager.getLaunchIntentForPackage(packageName))
                } catch (e: Exception) {
                }

            } else {
                val intent1 = Intent()

                val componentName: ComponentName

                // is_need_login defaults to true. For example, with false and no user, class_name
                // still opens; with true and no user, SplashActivity opens instead.
                if (!getBooleanExtra("is_need_login", true) || App.instance.user != null) {
                    componentName = ComponentName(packageName!!, getStringExtra("class_name")!!)
                } else {
                    componentName = ComponentName(packageName, SplashActivity::class.java.name)
                }
                intent1.component = componentName

                intent1.putExtra(IS_FROM_PUSH, true)

                // putExtras runs after IS_FROM_PUSH is set, so an incoming extra with the same key
                // would replace it. The extras class_name and is_need_login are copied along as
                // well.
                intent1.putExtras(this)

                startActivity(intent1)
            }

            finish()
        }
    }

    companion object {
        /**
         * 从推送跳转过来的
         */
        const val IS_FROM_PUSH = "is_from_push"
    }
}
