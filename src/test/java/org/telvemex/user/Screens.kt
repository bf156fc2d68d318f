package org.telvemex.user

import android.app.Activity
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telvemex.library.comm.security.EncryptUtil
import org.telvemex.testing.StandIn
import stubs.server.Accounts

/**
 * Walking the app's screens under Robolectric: the activity a screen starts is created and shown
 * by next(), as the system would.
 */
object Screens {

    /** Waits until `from` has started an activity, checks it is a `type` and brings it up. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        StandIn.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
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

    /** A phone number no account has yet. */
    fun newPhone(): String = "13" + (100000000 + (Math.random() * 899999999).toLong())

    /** An account on the stand-in server, as a sign-up makes one. */
    fun account(phone: String, password: String): Accounts.Account =
        StandIn.server.accounts.create(phone, null, EncryptUtil.getServerEncryptPassword(password))
}
