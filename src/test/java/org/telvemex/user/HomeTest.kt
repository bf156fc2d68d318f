/*
 * Robolectric tests of the signed-in home screen and the screens it leads to. Each test gets a new
 * account signed in through Screens.home(), then drives the UI with clicks, typed text and
 * activity results. It checks what the screen shows, the record that StandIn.server keeps for the
 * account, and what is saved in App and PreferencesUtils. Server replies arrive asynchronously, so
 * every check that depends on one goes through StandIn.waitFor or a Screens helper that waits.
 * close() runs after each test, destroying the opened activities and signing out so no session
 * carries over.
 */
package org.telvemex.user

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.baidu.android.pushservice.PushManager
import com.baidu.android.pushservice.PushServiceStandIn
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telvemex.library.App
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.PermissionConstants
import org.telvemex.library.comm.utils.PreferencesUtils
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.testing.StandIn
import org.telvemex.user.Screens.click
import org.telvemex.user.Screens.type
import org.telvemex.user.mvp.MainActivity
import org.telvemex.user.mvp.deleteself.DeleteSelfActivity
import org.telvemex.user.mvp.home.ChoosePhotoDialog
import org.telvemex.user.mvp.password.PasswordModifyActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * One server object is reached through StandIn and is not reset between tests, so every test
     * makes its own account rather than reusing a fixed one.
     */
    private val server = StandIn.server

    @After
    fun close() = Screens.closeAll()

    /**
     * Looks up the server's record for the user App holds now; it throws if no user is signed in
     * or the record is gone, so call it only while signed in.
     */
    private fun account() = server.accounts.byId[App.instance.user!!.id]!!

    /**
     * A blocking GET on a new client; use closes the response, and a reply without a body fails
     * the test.
     */
    private fun fetch(url: String): ByteArray =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    @Test
    fun theNicknameIsChanged() {
        val home = Screens.home()
        // Dialog views come from the library's R class, so their ids are qualified with
        // org.telvemex.library.R, unlike ids on the screen itself.
        click(home.window.decorView, R.id.tvNick)
        val dialog = Screens.dialog(home, InputDialog::class.java)
        type(dialog.requireView(), org.telvemex.library.R.id.etContent, "Tester")
        click(dialog.requireView(), org.telvemex.library.R.id.btnOk)
        // Waits for the success toast, which shows only after the server has replied, before
        // reading the label and the server record.
        Screens.toast(home.getString(R.string.nick_modify_success))
        assertEquals("Tester", home.findViewById<TextView>(R.id.tvNick).text.toString())
        assertEquals("Tester", account().nickname)
    }

    @Test
    fun theNicknameAndSignOutDialogsAreRebuiltWithTheScreen() {
        val home = Screens.home()
        click(home.window.decorView, R.id.tvNick)
        Screens.dialog(home, InputDialog::class.java)
        // as on a rotation: the system makes the screen and its dialog again from the saved state
        val rebuilt = StandIn.rebuild(home)
        val input = Screens.dialog(rebuilt, InputDialog::class.java)
        // The title proves the recreated dialog still has its arguments, not just that some
        // InputDialog exists.
        assertEquals(home.getString(R.string.prompt), input.requireView().findViewById<TextView>(org.telvemex.library.R.id.tvTitle).text.toString())
        input.dismiss()

        click(rebuilt.window.decorView, R.id.btnLogOutLeft)
        Screens.dialog(rebuilt, ConfirmDialog::class.java)
        // Rebuilds a second time, now from the rebuilt screen, while the sign-out confirmation is
        // open.
        val confirm = Screens.dialog(StandIn.rebuild(rebuilt), ConfirmDialog::class.java)
        assertEquals(home.getString(R.string.tip_sign_out), confirm.requireView().findViewById<TextView>(org.telvemex.library.R.id.tvContent).text.toString())
    }

    @Test
    fun anAvatarFromTheGalleryIsUploaded() {
        val home = Screens.home()
        // Storage access is granted before the click, so the choose-photo path runs with the
        // permission already given.
        shadowOf(home.application).grantPermissions(*PermissionConstants.READ_WRITE_STORAGE)
        // a gallery app on the phone, which answers with this picture
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // With this entry, a package manager query for a handler of ACTION_PICK on images finds
        // one.
        shadowOf(home.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery.app"; name = "gallery.app.Pick" }
        })
        // The bytes form a known pattern that wraps at 256, for example index 40 gives 280, which
        // is stored as 24, so the download can be compared byte for byte.
        val picture = File(home.filesDir, "me.jpg").apply { writeBytes(ByteArray(600) { (it * 7).toByte() }) }
        click(home.window.decorView, R.id.llAvatar)
        click(Screens.dialog(home, ChoosePhotoDialog::class.java).requireView(), R.id.btnChoose)
        // The pick request may start after the click returns, so the test waits until it is queued
        // before taking it.
        StandIn.waitFor { shadowOf(home).peekNextStartedActivityForResult() != null }
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // Answers the request as the gallery would, with a file Uri to the picture.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        StandIn.waitFor { account().figureUrl != null }
        // The bytes served at the account's new avatar URL must equal the file's bytes, which
        // shows the upload was stored unchanged.
        assertArrayEquals(picture.readBytes(), fetch(account().figureUrl!!))
        assertEquals(account().figureUrl!!.replace("http://", "https://"), App.instance.user!!.figureUrl)
    }

    @Test
    fun notificationsAreSwitchedOffAndOn() {
        val home = Screens.home()
        // Starts the push service, so the later deliverMessage calls have a registered receiver.
        PushManager.startWork(home, 0, home.getString(R.string.baidu_push_id))
        val switch = home.findViewById<Switch>(R.id.swNotification)
        assertTrue(switch.isChecked)
        switch.performClick()
        // The default passed here is true, so the check passes only if false was written
        // explicitly.
        assertFalse(PreferencesUtils.getBoolean("preference_notification", true))
        // deliverMessage is expected to return false while notifications are off and true once the
        // switch is back on.
        assertFalse(PushServiceStandIn.deliverMessage(home, "hello", "{}"))
        switch.performClick()
        assertTrue(PushServiceStandIn.deliverMessage(home, "hello", "{}"))
    }

    @Test
    fun theAgreementAndAboutPagesOpen() {
        val home = Screens.home()
        click(home.window.decorView, R.id.tvProtocol)
        val page = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The page address travels in the http_uri extra and must equal AppConstants.PROTOCOL().
        val url = page.getStringExtra("http_uri")!!
        assertEquals(AppConstants.PROTOCOL(), url)
        assertTrue(String(fetch(url)).contains("User agreement"))
        val about = org.telvemex.fount.ui.activity.AboutActivity::class.java
        click(home.window.decorView, R.id.tvAbout)
        // startedBy waits for the next started activity, in case the About page is launched
        // asynchronously.
        assertEquals(about.name, Screens.startedBy(home).component!!.className)
    }

    @Test
    fun aNewerReleaseIsOffered() {
        val home = Screens.home()
        // Publishes a version code one above the installed one, so the app treats the release as
        // newer.
        server.user.publishRelease("9.0", CommonUtil.getVersionCode(home) + 1, "https://downloads.example/app.apk", "Version 9 is out")
        try {
            // A second home screen is opened, so the release check runs with the new release
            // already on the server.
            val again = Screens.open(org.telvemex.user.mvp.home.HomeActivity::class.java)
            val offer = Screens.dialog(again, ConfirmDialog::class.java)
            assertEquals("Version 9 is out", offer.requireView().findViewById<TextView>(org.telvemex.library.R.id.tvContent).text)
            click(offer.requireView(), org.telvemex.library.R.id.btnOk)
            val download = shadowOf(again).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, download.action)
            assertEquals("https://downloads.example/app.apk", download.dataString)
        } finally {
            // Clears the release even when an assertion fails, so later tests that open home get
            // no update offer.
            server.user.release = null
        }
    }

    @Test
    fun thePushChannelIsRegistered() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        PushManager.startWork(app, 0, app.getString(R.string.baidu_push_id))
        // The nanoTime suffix makes the channel unique, so a value left by another test cannot
        // satisfy the later check.
        assertTrue(PushServiceStandIn.deliverBind(app, 0, "push-user", "channel-" + System.nanoTime(), "request-1"))
        StandIn.waitFor { PreferencesUtils.getString("channel") != null }
        // The channel is saved encrypted, so it is decrypted before comparing it with the server
        // record.
        val channel = EncryptUtil.decrypt(PreferencesUtils.getString("channel"))
        Screens.home()
        // Home is opened only after the channel is saved, and the test waits for the server record
        // to match it.
        StandIn.waitFor { account().pushChannel == channel }
    }

    @Test
    fun thePasswordIsChanged() {
        val home = Screens.home()
        click(home.window.decorView, R.id.tvPasswordModify)
        // next() checks that the started activity is PasswordModifyActivity and brings it up with
        // the same intent.
        val modify = Screens.next(home, PasswordModifyActivity::class.java)
        type(modify.window.decorView, R.id.et_old, "secret1")
        type(modify.window.decorView, R.id.et_new, "secret2")
        type(modify.window.decorView, R.id.et_repeat_new, "secret2")
        shadowOf(modify).clickMenuItem(R.id.action_save)
        Screens.toast(modify.getString(R.string.pwd_modify_success))
        assertTrue(modify.isFinishing)
        assertEquals(EncryptUtil.getServerEncryptPassword("secret2"), account().passwordHash)
        // The server and the local preferences both end up with the same server-encrypted hash;
        // the preference holds it encrypted once more.
        assertEquals(EncryptUtil.getServerEncryptPassword("secret2"), EncryptUtil.decrypt(PreferencesUtils.getString("password")))
    }

    @Test
    fun signingOutReturnsToTheChooser() {
        val home = Screens.home()
        click(home.window.decorView, R.id.btnLogOutLeft)
        click(Screens.dialog(home, ConfirmDialog::class.java).requireView(), org.telvemex.library.R.id.btnOk)
        val intent = Screens.startedBy(home)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK is checked as a bit, because other flags may be set on the
        // intent too.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(App.instance.user)
        // After sign-out the saved user name reads as the empty string.
        assertEquals("", PreferencesUtils.getString("user_name"))
        assertTrue(home.isFinishing)
    }

    @Test
    fun theAccountIsDeletedWithItsCode() {
        val home = Screens.home()
        val user = App.instance.user!!
        click(home.window.decorView, R.id.btnDeleteUserRight)
        val delete = Screens.next(home, DeleteSelfActivity::class.java)
        // The delete form is a fragment tagged DELETE_SELF; fragment() waits until its view
        // exists.
        val view = Screens.fragment<androidx.fragment.app.Fragment>(delete, "DELETE_SELF").requireView()
        click(view, R.id.tv_code)
        // The code is read back from the server under the type "suicide" for the user's phone once
        // it has been issued, then typed in.
        StandIn.waitFor { server.user.lastCode("suicide", user.phone) != null }
        type(view, R.id.et_code, server.user.lastCode("suicide", user.phone)!!)
        click(view, R.id.btnDeleteSelf)
        click(Screens.dialog(delete, ConfirmDialog::class.java).requireView(), org.telvemex.library.R.id.btnOk)
        assertEquals(MainActivity::class.java.name, Screens.startedBy(delete).component!!.className)
        assertNull(server.accounts.byId[user.id])
        assertNull(App.instance.user)
        // The home screen finishes asynchronously after deletion, so the test waits for it rather
        // than asserting at once.
        StandIn.waitFor { home.isFinishing }
    }
}
