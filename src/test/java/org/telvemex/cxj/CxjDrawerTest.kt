package org.telvemex.cxj

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.skydoves.expandablelayout.ExpandableLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.cxj.mvp.questions.QuestionsActivity
import org.telvemex.cxj.mvp.questions.ReadmeActivity
import org.telvemex.cxj.mvp.settings.SettingsActivity
import org.telvemex.library.App
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.event.EventDeviceChange
import org.telvemex.library.rxbus.Subscribe
import org.telvemex.testing.StandIn
import org.telvemex.user.Screens

@RunWith(RobolectricTestRunner::class)
class CxjDrawerTest {

    @After
    fun close() = Screens.closeAll()

    /**
     * Takes the application's next started intent and opens it as an activity of the given type
     * through Screens. Robolectric hands these intents out in start order and removes each one it
     * returns, so every call must follow the tap that started that screen.
     */
    private fun <T : AppCompatActivity> open(type: Class<T>): T = Screens.open(type, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

    /**
     * Both screens show their title in the TextView tvTitle.
     */
    private fun title(activity: AppCompatActivity) = activity.findViewById<TextView>(R.id.tvTitle).text.toString()

    /** FAQ, from the drawer: a question opens to its answer; Read me opens the readme. */
    @Test
    fun questionsAndReadme() {
        StandIn.signIn()
        val home = CxjStandIns.openHome(CxjStandIns.registerDispenser())
        home.findViewById<View>(R.id.flQuestions).performClick()
        val questions = open(QuestionsActivity::class.java)
        assertEquals(questions.getString(R.string.cxj_menu_normal_question), title(questions))

        val first = questions.findViewById<ExpandableLayout>(R.id.expandable1)
        // The answer starts folded. A tap on the question row unfolds it and makes the divider
        // under it visible.
        assertFalse(first.secondLayout.isShown)
        first.parentLayout.performClick()
        assertTrue(first.secondLayout.isShown)
        assertEquals(View.VISIBLE, questions.findViewById<View>(R.id.divider1).visibility)

        questions.findViewById<View>(R.id.llReadme).performClick()
        val readme = open(ReadmeActivity::class.java)
        assertEquals(readme.getString(R.string.cxj_readme), title(readme))
    }

    /** About device, from the drawer: its MAC; Delete, confirmed, unbinds it on the server. */
    @Test
    fun settingsShowTheMacAndDelete() {
        StandIn.signIn()
        val device = CxjStandIns.registerDispenser()
        val home = CxjStandIns.openHome(device)
        home.findViewById<View>(R.id.flSettings).performClick()
        val settings = open(SettingsActivity::class.java)
        assertEquals(device.uuid, settings.findViewById<TextView>(R.id.tvMac).text.toString())

        val changes = mutableListOf<Int>()
        // Collects the type of every device-change event posted on the bus. It is registered with
        // the settings screen's lifecycle provider before Delete is tapped, so events from the
        // delete reach it.
        val listener = object {
            @Subscribe
            fun onChange(event: EventDeviceChange) {
                changes += event.type
            }
        }
        App.instance.rxBus.register(listener, settings.lifecycleProvider)
        settings.findViewById<Button>(R.id.btnDelete).performClick()
        // The confirmation is tagged DIALOG_DELETE in the child fragment manager of one of the
        // screen's fragments. firstNotNullOf throws if no fragment holds it.
        val confirm = settings.supportFragmentManager.fragments.firstNotNullOf {
            it.childFragmentManager.findFragmentByTag("DIALOG_DELETE") as ConfirmDialog?
        }
        // btnOk is read from the dialog and is null until set, so it is waited for before the
        // click.
        StandIn.waitFor { confirm.btnOk != null }
        confirm.btnOk!!.performClick()
        // The list must equal exactly [16]: one event of that type and no other.
        StandIn.waitFor { changes == listOf(16) }
        assertEquals(null, CxjStandIns.server.iot.device(device.uuid!!)!!.owner)
    }
}
