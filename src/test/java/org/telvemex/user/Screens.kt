package org.telvemex.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telvemex.library.App
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.library.model.User
import org.telvemex.testing.StandIn
import org.telvemex.user.api.UserLoader
import org.telvemex.user.contact.UserContact
import org.telvemex.user.mvp.home.HomeActivity
import stubs.server.Accounts

/**
 * Walking the app's screens under Robolectric: the activity a screen starts is created and shown
 * by next(), as the system would.
 */
object Screens {

    private val opened = ArrayList<ActivityController<out Activity>>()

    /** Brings up an activity, as the system does for an intent; closeAll() ends it. */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent)
        opened.add(controller)
        return controller.setup().get()
    }

    /** Hands a running activity a new intent, as the system does for a singleTask one. */
    fun newIntent(activity: Activity, intent: Intent) {
        opened.single { it.get() === activity }.newIntent(intent)
        StandIn.waitFor { true }
    }

    /**
     * Ends the activities the test opened, so that replies still on their way find no screen (the
     * next test would otherwise run them).
     */
    fun closeAll() {
        opened.reversed().forEach { controller ->
            runCatching { controller.pause() }
            runCatching { controller.stop() }
            runCatching { controller.destroy() }
        }
        opened.clear()
        // this test's sign-in is not the next test's
        StandIn.signOut()
    }

    /** The intent of the activity that `from` starts next. */
    fun startedBy(from: Activity): Intent {
        StandIn.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** Waits until `from` has started an activity, checks it is a `type` and brings it up. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        StandIn.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> fragment(activity: FragmentActivity, tag: String): T {
        StandIn.waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        StandIn.waitFor { true }
    }

    fun type(root: View, id: Int, text: String) {
        root.findViewById<EditText>(id).setText(text)
    }

    /** Waits for a toast with this text. */
    fun toast(text: String) = StandIn.waitFor { ShadowToast.getTextOfLatestToast()?.toString() == text }

    /** The sign-in chooser's agreement box, ticked. */
    fun agree(chooser: View) {
        if (!(chooser.findViewById<View>(R.id.iv_protocol) as Checkable).isChecked) click(chooser, R.id.fl_protocol)
    }

    /** Signs in through the app's own loader (as the splash does) and keeps the user in App. */
    fun signIn(phone: String, password: String): User {
        var user: User? = null
        UserLoader().login(phone, EncryptUtil.getServerEncryptPassword(password), "mobile")
            .subscribe({ user = it.data }, { throw it })
        StandIn.waitFor { user != null }
        App.instance.user = user
        UserContact.Presenter.saveLoginInfo(phone, EncryptUtil.getServerEncryptPassword(password), "mobile")
        return user!!
    }

    /** A new account, signed in, on its home screen. */
    fun home(): HomeActivity {
        val phone = newPhone()
        account(phone, "secret1")
        signIn(phone, "secret1")
        return open(HomeActivity::class.java)
    }

    /** The dialog of this type that the activity (or one of its fragments) shows. */
    fun <T : DialogFragment> dialog(activity: FragmentActivity, type: Class<T>): T {
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        StandIn.waitFor { all(activity.supportFragmentManager).any { type.isInstance(it) && it.view != null } }
        return type.cast(all(activity.supportFragmentManager).last { type.isInstance(it) && it.view != null })!!
    }

    /** A phone number no account has yet. */
    fun newPhone(): String = "13" + (100000000 + (Math.random() * 899999999).toLong())

    /** An account on the stand-in server, as a sign-up makes one. */
    fun account(phone: String, password: String): Accounts.Account =
        StandIn.server.accounts.create(phone, null, EncryptUtil.getServerEncryptPassword(password))
}
