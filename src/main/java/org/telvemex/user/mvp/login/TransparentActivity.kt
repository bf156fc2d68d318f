package org.telvemex.user.mvp.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.telvemex.library.comm.utils.DeviceIdUtil
import org.telvemex.user.mvp.SplashActivity

/**
 * The launcher: a see-through step that opens the splash screen. Push and the hot-fix check start
 * only once the user has agreed to the privacy policy (on the sign-in chooser).
 */
class TransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DeviceIdUtil.isPrivacyAgreed(this)) {
            SplashActivity.initPushAfterPrivacyAgreed(this)
            org.telvemex.tap.Application.initSophixAfterPrivacyAgreed()
        }
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }
}
