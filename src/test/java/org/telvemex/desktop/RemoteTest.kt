package org.telvemex.desktop

import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.telvemex.desktop.mvp.home.MainActivity
import org.telvemex.desktop.mvp.home.remote.RemoteActivity
import org.telvemex.desktop.mvp.home.remote.RemoteOperationFragment
import org.telvemex.library.comm.widget.NumberPickerView
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.testing.StandIn
import stubs.device.DesktopPurifier
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteTest {
    private val host = DesktopHost()
    /**
     * These three are set by openRemote, and reading any of them before it runs throws.
     */
    private lateinit var purifier: DesktopPurifier
    private lateinit var home: MainActivity
    private lateinit var remote: RemoteOperationFragment

    @After
    fun close() = host.close()

    private fun openRemote() {
        host.signIn()
        purifier = host.purifier()
        home = host.openHome(host.add(purifier))
        // Sets the page directly instead of swiping to it.
        home.findViewById<ViewPager>(R.id.viewPager).currentItem = MainActivity.PAGER_POSITION_REMOTE
        // single() requires exactly one RemoteOperationFragment among the home's fragments.
        remote = home.supportFragmentManager.fragments.filterIsInstance<RemoteOperationFragment>().single()
        // the panel has the detail (the default favourite's temperature) once it loaded
        StandIn.waitFor { remote.mPresenter!!.deviceDetail != null }
    }

    /** A dialog the fragment shows (they are shown at once, the purifier may end them soon). */
    private fun Fragment.dialog(tag: String): Fragment = childFragmentManager.findFragmentByTag(tag)!!

    /**
     * Clicks the view with the given id inside this fragment's own view.
     */
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun aConfirmedFlushRunsOnThePurifierAndShowsWhenItWas() {
        openRemote()
        remote.click(R.id.btnFresh)
        // The confirm dialog's ok starts the flush. The progress dialog is fetched right after,
        // while it is still added.
        remote.dialog("DIALOG_FRESH_CONFIRM").click(R.id.btnOk)
        val progress = remote.dialog("DIALOG_FRESH_ING")
        // The flush counts as finished once its progress dialog has gone.
        StandIn.waitFor { !progress.isAdded }
        assertEquals("The flush is done", ShadowToast.getTextOfLatestToast())
        // Exactly one flush is stored for this purifier on the server.
        assertEquals(1, host.api.unit(purifier.mac)!!.freshes.size)
        // Checked only by prefix, because more text follows "Today".
        assertTrue(remote.requireView().findViewById<TextView>(R.id.tvFreshTip).text.startsWith("Last flushed: Today"))
    }

    @Test
    fun uvSterilisingRunsOnThePurifierAndSaysItIsDone() {
        openRemote()
        remote.click(R.id.btnUv)
        val progress = remote.dialog("DIALOG_UV")
        StandIn.waitFor { !progress.isAdded }
        assertEquals("The UV sterilising is done", ShadowToast.getTextOfLatestToast())
        // One UV run is stored, just as the flush test stores one flush.
        assertEquals(1, host.api.unit(purifier.mac)!!.uvs.size)
        assertTrue(remote.requireView().findViewById<TextView>(R.id.tvUvTip).text.startsWith("Last sterilised: Today"))
    }

    @Test
    fun uvSterilisingThePurifierNeverAnswersEndsWithATimeout() {
        openRemote()
        // With the purifier stopped, the UV request is never answered. The host clock then decides
        // when the wait ends.
        purifier.stop()
        host.useClock()
        // the dialog's ticker, set and asked for more on the main thread instead of an io one, so
        // the main thread's requests for ticks reach it before the clock moves on
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        remote.click(R.id.btnUv)
        val progress = remote.dialog("DIALOG_UV")
        // its 1500 ticks, 25 at a time (the main thread asks for only so many ahead), until it
        // times out
        StandIn.waitFor(30000) {
            host.clock.advanceTimeBy(25, TimeUnit.SECONDS)
            !progress.isAdded
        }
        assertEquals("The request timed out", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDailyFlushIsSwitchedOnAndItsTimeSet() {
        openRemote()
        // launch returns the screen that the click on the fresh row opens.
        val screen = host.launch<RemoteActivity> { remote.click(R.id.llFresh) }
        val fresh = screen.supportFragmentManager.findFragmentByTag("FRAGMENT_FRESH")!!
        fresh.click(R.id.swOpen)
        // The server's state is awaited first, and only then is the switch expected to show on.
        StandIn.waitFor { host.api.unit(purifier.mac)!!.freshOn }
        assertTrue(fresh.requireView().findViewById<Switch>(R.id.swOpen).isChecked)

        fresh.click(R.id.tvDate)
        val picker = fresh.dialog("DIALOG_FAVORITE")
        // The picker values are set directly, standing in for scrolling the wheels to 7 and 30.
        picker.requireView().findViewById<NumberPickerView>(R.id.pickerHour).value = 7
        picker.requireView().findViewById<NumberPickerView>(R.id.pickerMinutes).value = 30
        picker.click(R.id.btnOk)
        // The stored time is checked only by its "07:30" prefix.
        StandIn.waitFor { host.api.unit(purifier.mac)!!.freshTime.startsWith("07:30") }
        StandIn.waitFor { fresh.requireView().findViewById<TextView>(R.id.tvDate).text == "07:30" }
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Opens the favourites screen and waits until position 1 is bound, so callers can use
     * positions 0 and 1 at once.
     */
    private fun favourites(): Pair<RemoteActivity, RecyclerView> {
        val screen = host.launch<RemoteActivity> { remote.click(R.id.llFavorite) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        StandIn.waitFor { list.findViewHolderForAdapterPosition(1) != null }
        return screen to list
    }

    /**
     * The !! throws if the position has no bound holder, for instance when it is off screen.
     */
    private fun RecyclerView.item(position: Int, id: Int) =
            findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)

    @Test
    fun aFavouriteBecomesTheDefault() {
        openRemote()
        val (screen, list) = favourites()
        // The ok button on the second favourite makes it the default and closes the screen.
        list.item(1, R.id.btnOk).performClick()
        StandIn.waitFor { screen.isFinishing }
        val unit = host.api.unit(purifier.mac)!!
        // The server now holds index 1 as the current favourite.
        assertEquals(1, unit.currentFavorite)
        val tip = remote.requireView().findViewById<TextView>(R.id.tvFavoriteTip)
        // The expected tip is built from the server's own temperature for favourite 1, so it does
        // not depend on that value.
        StandIn.waitFor { tip.text == "Default temperature: ${unit.favorites[1].temperature} ℃" }
    }

    @Test
    fun aFavouriteIsRenamedWithANewTemperatureAndANameOfOneLetterIsRefused() {
        openRemote()
        val (screen, list) = favourites()
        // The cancel button on the first item opens the temperature editor fragment.
        list.item(0, R.id.btnCancel).performClick()
        StandIn.waitFor { screen.supportFragmentManager.findFragmentByTag("FRAGMENT_TEMPERATURE")?.view != null }
        val edit = screen.supportFragmentManager.findFragmentByTag("FRAGMENT_TEMPERATURE")!!
        val name = edit.requireView().findViewById<EditText>(R.id.etName)
        // the ring holds the offset from 37 ℃
        edit.requireView().findViewById<CircleProgressBar>(R.id.progressBar).progress = 60 - 37
        name.setText("J")
        edit.click(R.id.btnOk)
        // The one-letter name is refused at once, so the toast can be read without waiting.
        assertEquals("The name must be 2 to 10 characters", ShadowToast.getTextOfLatestToast())

        name.setText("Jasmine")
        Thread.sleep(650) // the button takes one tap in 600 ms
        edit.click(R.id.btnOk)
        // The favourite object is fetched once and then polled, so the wait depends on the server
        // changing this same object.
        val favourite = host.api.unit(purifier.mac)!!.favorites[0]
        StandIn.waitFor { favourite.name == "Jasmine" }
        // 37 plus the ring's 23 gives 60.
        assertEquals(60, favourite.temperature)
        // back to the carousel, which shows the new name
        StandIn.waitFor { screen.supportFragmentManager.findFragmentByTag("FRAGMENT_TEMPERATURE") == null }
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // The list rebinds item 0 with the new name.
        StandIn.waitFor { (list.item(0, R.id.tvName) as TextView).text == "Jasmine" }
    }
}
