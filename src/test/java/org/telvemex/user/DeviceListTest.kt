package org.telvemex.user

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.desktop.loader.DesktopLoader
import org.telvemex.fount.net.FountLoader
import org.telvemex.library.App
import org.telvemex.library.api.IotLoader
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.YimuDevice
import org.telvemex.library.mvp.base.dialog.ConfirmDialog
import org.telvemex.library.mvp.base.dialog.InputDialog
import org.telvemex.pen.loader.PenLoader
import org.telvemex.testing.StandIn
import org.telvemex.user.Screens.click
import org.telvemex.user.Screens.type
import org.telvemex.user.mvp.home.DeviceBrandActivity
import org.telvemex.user.mvp.home.HomeActivity
import stubs.device.DesktopPurifier

@RunWith(RobolectricTestRunner::class)
class DeviceListTest {

    private val server = StandIn.server

    @After
    fun close() = Screens.closeAll()

    /** Registers a device the way the parts' add flows do, through the app's own IotLoader. */
    private fun register(mac: String, name: String, type: Int): IotDeviceDetail =
        StandIn.load(IotLoader.instance.registerDevice(mac, name, type, 31.2, 121.5))

    /**
     * Waits until the list has items and its first row is laid out, so that rows can be read and
     * clicked.
     */
    private fun list(home: HomeActivity): RecyclerView {
        val list = home.findViewById<RecyclerView>(R.id.recycleView)
        StandIn.waitFor { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    /**
     * The row at that position must be bound, or this throws.
     */
    private fun name(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString()

    @Test
    fun registeredDevicesAreListedRenamedAndDeleted() {
        val phone = Screens.newPhone()
        Screens.account(phone, "secret1")
        Screens.signIn(phone, "secret1")
        // Type 6 is listed before type 3, so Kitchen is row 0 and Desk is row 1.
        register("AA:00:00:00:00:03", "Desk", 3)
        register("AA:00:00:00:00:06", "Kitchen", 6)
        val home = Screens.open(HomeActivity::class.java)
        val list = list(home)
        // kinds in descending type order
        assertEquals(listOf("Kitchen", "Desk"), listOf(name(list, 0), name(list, 1)))
        val owner = server.accounts.find(phone)!!.id
        // The server's devices owned by this account, read afresh on each call.
        fun devices() = server.iot.devices.values.filter { it.owner == owner }

        // A long press shows a popup window whose content holds the rename and delete rows.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        click(popup.contentView, R.id.llRename)
        val rename = Screens.dialog(home, InputDialog::class.java)
        type(rename.requireView(), org.telvemex.library.R.id.etContent, "Study")
        click(rename.requireView(), org.telvemex.library.R.id.btnOk)
        // Waits until both the server's type-3 device and the list's row 1 carry the new name.
        StandIn.waitFor { devices().single { it.type == 3 }.name == "Study" && name(list, 1) == "Study" }

        // Row 0 is Kitchen, type 6, which the delete removes.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, R.id.llDelete)
        click(Screens.dialog(home, ConfirmDialog::class.java).requireView(), org.telvemex.library.R.id.btnOk)
        Screens.toast(home.getString(R.string.device_delete_success))
        // Only the type-3 device is left on the server, and both the list and the signed-in user's
        // iotDevices shrink to one.
        assertEquals(listOf(3), devices().map { it.type })
        StandIn.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(1, App.instance.user!!.iotDevices.size)
    }

    @Test
    fun aTapOpensTheHomeOfEachKindWithItsDevice() {
        val phone = Screens.newPhone()
        Screens.account(phone, "secret1")
        Screens.signIn(phone, "secret1")
        // each device is bound through its part's own call: desktop2 and cxj on the IoT platform,
        // a desktop purifier (on line), a pen and a tap tester on their parts' endpoints
        val desktop2 = register("AA:00:00:00:01:06", "Kitchen", 6).deviceId!!
        val cxj = register("AA:00:00:00:01:05", "Hall", 5).deviceId!!
        val purifier = DesktopPurifier(server, "AA0000000103").online()
        val desk = StandIn.load(DesktopLoader.instance.bind(purifier.mac, "Desk", "home", "secret", null, null)).deviceId!!
        purifier.stop()
        val pen = StandIn.load(PenLoader.instance.bind("AA:00:00:00:01:04", "Pen")).deviceId!!
        val tester = StandIn.load(FountLoader.instance.bindDevice("AA:00:00:00:01:02", "Tap")).deviceId!!
        val home = Screens.open(HomeActivity::class.java)
        val list = list(home)
        // list() returns as soon as one row shows, so the full count of five is awaited here.
        StandIn.waitFor { list.adapter!!.itemCount == 5 }
        // kinds in descending type order
        val homes = listOf(desktop2 to org.telvemex.desktop2.mvp.home.MainActivity::class.java,
                cxj to org.telvemex.cxj.mvp.home.MainActivity::class.java,
                pen to org.telvemex.pen.mvp.home.HomeActivity::class.java,
                desk to org.telvemex.desktop.mvp.home.MainActivity::class.java,
                tester to org.telvemex.fount.ui.activity.MainActivity::class.java)
        homes.forEachIndexed { position, (id, screen) ->
            list.scrollToPosition(position)
            // A row beyond the screen has no view holder until it is scrolled to and laid out.
            StandIn.waitFor { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val opened = Screens.startedBy(home)
            assertEquals(screen.name, opened.component!!.className)
            // The extra is an IotDeviceDetail or else a YimuDevice, and its deviceId must be the
            // id the bind returned.
            val device = opened.getParcelableExtra<Parcelable>("device")
            assertEquals(id, (device as? IotDeviceDetail)?.deviceId ?: (device as YimuDevice).deviceId)
            // Only an IotDeviceDetail extra is checked for extra_code -1; because the default is
            // 0, a missing extra fails.
            if (device is IotDeviceDetail) assertEquals(-1, opened.getIntExtra("extra_code", 0))
        }
    }

    @Test
    fun theAddButtonOffersEachKindOfDevice() {
        val home = Screens.home()
        home.findViewById<View>(R.id.fbAdd).performClick()
        val chooser = Screens.next(home, DeviceBrandActivity::class.java)
        val kinds = chooser.findViewById<RecyclerView>(R.id.recycleView)
        StandIn.waitFor { kinds.findViewHolderForAdapterPosition(0) != null }
        // Five kinds are offered with desktop2 first, and tapping it starts desktop2's add screen.
        assertEquals(5, kinds.adapter!!.itemCount)
        assertEquals(chooser.getString(R.string.desktop2_name), name(kinds, 0))
        val target = org.telvemex.desktop2.mvp.add.DeviceAddActivity::class.java
        kinds.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(target.name, Screens.startedBy(chooser).component!!.className)
    }
}
