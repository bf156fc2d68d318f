/*
 * Robolectric tests that drive the user screens end to end against the StandIn server: sign-up
 * with a verification code followed by a password sign-in, a rejected password, a sign-in from
 * saved login data on the splash screen, a password reset with a code, and a WeChat sign-in. Each
 * test opens activities through the Screens helper, finds fragments by their tags (SELECT, SIGN,
 * LOGIN, RESET), and types and clicks by view id. It then checks the toast, the next activity
 * started, App.instance.user, and the accounts and codes the shared server recorded. chooser is
 * the common starting point, and the After hook hands cleanup to Screens.closeAll.
 */
package org.telvemex.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.library.App
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.tap.wxapi.WXEntryActivity
import org.telvemex.testing.StandIn
import org.telvemex.user.Screens.agree
import org.telvemex.user.Screens.click
import org.telvemex.user.Screens.type
import org.telvemex.user.contact.UserContact
import org.telvemex.user.mvp.MainActivity
import org.telvemex.user.mvp.SplashActivity
import org.telvemex.user.mvp.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * The tests read the server's recorded codes and stored accounts to check what the app
     * actually sent, not only what the screens show.
     */
    private val server = StandIn.server

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    fun close() = Screens.closeAll()

    /**
     * Opens MainActivity, takes the view of the fragment tagged SELECT and calls agree on it
     * before any button is tapped. It returns the activity as well, because the later fragments
     * are looked up by tag in that same activity.
     */
    private fun chooser(): Pair<MainActivity, View> {
        val activity = Screens.open(MainActivity::class.java)
        val view = Screens.fragment<androidx.fragment.app.Fragment>(activity, "SELECT").requireView()
        agree(view)
        return activity to view
    }

    @Test
    fun signUpWithTheCodeThenSignInReachesHome() {
        val phone = Screens.newPhone()
        val (activity, choose) = chooser()
        click(choose, R.id.btn_sign_up)
        val signUp = Screens.fragment<androidx.fragment.app.Fragment>(activity, "SIGN").requireView()
        type(signUp, R.id.et_phone, phone)
        type(signUp, R.id.et_password, "secret1")
        click(signUp, R.id.tv_code)
        // The test goes on only once the server holds a code for purpose "sign" and this phone,
        // since the next steps read that code.
        StandIn.waitFor { server.user.lastCode("sign", phone) != null }
        Screens.toast(activity.getString(R.string.code_send_success))
        // the code button counts down its 60 s before it can be tapped again
        val codeButton = signUp.findViewById<TextView>(R.id.tv_code)
        assertFalse(codeButton.isClickable)
        // The countdown text must end in a parenthesised number of seconds, such as "Get (59s)".
        // The button text is the failure message, so a mismatch shows what was displayed.
        assertTrue(codeButton.text.toString(), Regex(".*\\((\\d+)s\\)").matches(codeButton.text))
        type(signUp, R.id.et_code, server.user.lastCode("sign", phone)!!)
        click(signUp, R.id.btn_sign_up)
        Screens.next(activity, HomeActivity::class.java)
        // The server must hold the output of getServerEncryptPassword for the typed text, not the
        // plain "secret1".
        assertEquals(EncryptUtil.getServerEncryptPassword("secret1"), server.accounts.find(phone)!!.passwordHash)

        // signed out, the same account signs in with its password
        val (again, choose2) = chooser()
        click(choose2, R.id.btn_login)
        val signIn = Screens.fragment<androidx.fragment.app.Fragment>(again, "LOGIN").requireView()
        // After the sign-up, the phone is already filled in on the sign-in form, so the test
        // checks it instead of typing it.
        assertEquals(phone, signIn.findViewById<EditText>(R.id.et_user).text.toString())
        type(signIn, R.id.et_password, "secret1")
        click(signIn, R.id.btn_login)
        val home = Screens.next(again, HomeActivity::class.java)
        assertEquals(phone, home.findViewById<TextView>(R.id.tvAccount).text.toString())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStays() {
        val phone = Screens.newPhone()
        // Creates the account on the server beforehand, so this test starts at sign-in with no
        // sign-up.
        Screens.account(phone, "secret1")
        val (activity, choose) = chooser()
        click(choose, R.id.btn_login)
        val signIn = Screens.fragment<androidx.fragment.app.Fragment>(activity, "LOGIN").requireView()
        type(signIn, R.id.et_user, phone)
        type(signIn, R.id.et_password, "secret2")
        click(signIn, R.id.btn_login)
        Screens.toast("wrong password")
        // A null nextStartedActivity means no screen was launched after the failed attempt, and
        // the null user means nobody is signed in.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(App.instance.user)
    }

    @Test
    fun aSavedLoginSignsInFromTheSplash() {
        val phone = Screens.newPhone()
        Screens.account(phone, "secret1")
        val app = RuntimeEnvironment.getApplication()
        // what an earlier sign-in on this version left
        PreferencesUtils.putInt(SplashActivity.PREFERENCE_LAST_VERSION, CommonUtil.getVersionCode(app))
        // With the stored phone, hashed password and "mobile" type, the splash screen must reach
        // HomeActivity without any typing.
        UserContact.Presenter.saveLoginInfo(phone, EncryptUtil.getServerEncryptPassword("secret1"), "mobile")
        val splash = Screens.open(SplashActivity::class.java)
        Screens.next(splash, HomeActivity::class.java)
        assertEquals(phone, App.instance.user!!.phone)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheCode() {
        val phone = Screens.newPhone()
        Screens.account(phone, "secret1")
        val (activity, choose) = chooser()
        click(choose, R.id.btn_login)
        click(Screens.fragment<androidx.fragment.app.Fragment>(activity, "LOGIN").requireView(), R.id.tv_forget)
        val reset = Screens.fragment<androidx.fragment.app.Fragment>(activity, "RESET").requireView()
        type(reset, R.id.et_phone, phone)
        type(reset, R.id.et_password, "secret2")
        click(reset, R.id.tv_code)
        StandIn.waitFor { server.user.lastCode("password", phone) != null }
        // Types a code that cannot be the real one: "000000", or "111111" if the server's code
        // happens to be "000000".
        type(reset, R.id.et_code, "000000".takeIf { it != server.user.lastCode("password", phone) } ?: "111111")
        click(reset, R.id.btn_sign_up)
        Screens.toast("wrong verification code")
        Thread.sleep(650)
        type(reset, R.id.et_code, server.user.lastCode("password", phone)!!)
        click(reset, R.id.btn_sign_up)
        Screens.toast(activity.getString(R.string.pwd_reset_success))
        assertEquals(EncryptUtil.getServerEncryptPassword("secret2"), server.accounts.find(phone)!!.passwordHash)
    }

    @Test
    fun weChatSignInReachesHome() {
        val (activity, _) = chooser()
        // WeChat's reply to the sign-in request, sent the way the WeChat app answers an app
        val reply = SendAuth.Resp().apply {
            // nanoTime makes the code differ between runs, so the single match below finds the
            // account made for this reply.
            code = "auth-" + System.nanoTime()
            state = "carjob_wx_login"
        }
        val args = MMessageActV2.Args().apply {
            targetPkgName = activity.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp?appid=" + activity.getString(R.string.wx_app_id)
            bundle = android.os.Bundle().also {
                reply.toBundle(it)
                it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        }
        assertTrue(MMessageActV2.send(activity, args))
        // The reply must start WXEntryActivity first and then HomeActivity, in that order.
        Screens.next(activity, WXEntryActivity::class.java)
        Screens.next(activity, HomeActivity::class.java)
        // single fails on zero or on more than one match, so exactly one account may carry "wx-"
        // plus this code as its WeChat id.
        val account = server.accounts.byId.values.single { it.wechatId == "wx-" + reply.code }
        assertEquals(account.id, App.instance.user!!.id)
        // The sign-in must also leave a user_name entry in the preferences.
        assertNotNull(PreferencesUtils.getString("user_name"))
    }
}
