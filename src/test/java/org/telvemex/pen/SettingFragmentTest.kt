package org.telvemex.pen

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.pen.mvp.about.AboutActivity
import org.telvemex.pen.mvp.setting.SettingFragment
import org.telvemex.testing.StandIn

/** The pen's settings, from the home screen's menu, and the about screens. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest : PenHomeTest() {

    @Test
    fun renamesHidesTheAddressAndShowsAbout() {
        val activity = measure()
        // Waits until the app's device detail carries the pen's software version, which the
        // firmware row is then asserted to show.
        StandIn.waitFor { PenApplication.instance.deviceDetail?.softVersion == pen.softwareVersion }
        activity.findViewById<View>(R.id.flSettings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_SETTING") as SettingFragment
        val view = fragment.requireView()
        assertEquals(pen.softwareVersion, view.findViewById<TextView>(R.id.tvFirmware).text.toString())
        assertEquals(PenTesting.mac, view.findViewById<TextView>(R.id.tvMac).text.toString())

        view.findViewById<View>(R.id.llRename).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("DIALOG_INPUT") as InputDialog
        dialog.requireView().findViewById<EditText>(R.id.etContent).setText("Office")
        dialog.btnOk!!.performClick()
        // The new name must reach both the name row and the server.
        StandIn.waitFor { view.findViewById<TextView>(R.id.tvName).text.toString() == "Office" }
        assertEquals("Office", server.name)

        // on: the address of the records is shown
        val showAddress = view.findViewById<CompoundButton>(R.id.swMode)
        assertTrue(showAddress.isChecked)
        showAddress.performClick()
        // Switching the toggle off must set privateData on the server's pen.
        StandIn.waitFor { server.privateData }

        view.findViewById<View>(R.id.llAbout).performClick()
        // Robolectric only records the started intent, so the about screen is built from that
        // intent here; close() then closes it along with the others.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        controllers.add(about)
        // The expected text ends with a space.
        assertEquals("≤ 1.0 mg/L ", about.get().findViewById<TextView>(R.id.tvTocGreen).text.toString())
        about.get().findViewById<View>(R.id.llProperties).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = about.get().supportFragmentManager.findFragmentByTag("TIP1")!!.requireView()
        assertEquals(about.get().getString(R.string.pen_about_tip), tip.findViewById<TextView>(R.id.tvContent).text.toString())
    }
}
