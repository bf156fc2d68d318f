package org.telvemex.pen

import android.os.Looper
import android.view.View
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.pen.mvp.home.HomeActivity
import org.telvemex.pen.mvp.service.OtaFileDownloadService
import org.telvemex.pen.mvp.upgrade.FirmUpgradeActivity
import org.telvemex.pen.mvp.upgrade.FirmUpgradeFragment
import org.telvemex.testing.StandIn

/**
 * A newer firmware on the server: the home screen offers it, the upgrade screen downloads it and
 * sends it to the pen over BLE (OTAP), then reads the version the pen restarted with.
 */
@RunWith(RobolectricTestRunner::class)
class FirmUpgradeTest : PenHomeTest() {

    /** An image: the 58-byte header (ids, versions, name, size), then its body. */
    private val image = ByteBuffer.allocate(2500).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("OTAP".toByteArray()).putShort(1).putShort(58).putShort(0).putShort(0x0100).putShort(1).putShort(0x0300)
                .putShort(1).putShort(0x0400).putShort(0x0200).put("pen-0.0.3.0".toByteArray().copyOf(32)).putInt(2500)
        while (hasRemaining()) put((position() % 251).toByte())
    }.array()

    private val clock = TestScheduler()

    /** Opens the upgrade the home screen offers, and runs its download. */
    private fun upgrade(otaErrorAfter: Int? = null): FirmUpgradeFragment {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        StandIn.server.pen.publishFirmware(4, 2, "0.0.3.0", image)
        val home = measure()
        pen.upgradeVersion = "0.0.3.0"
        pen.otaErrorAfter = otaErrorAfter
        val badge = HomeActivity::class.java.getDeclaredField("isBadgeViewShowing").apply { isAccessible = true }
        // the check runs once the pen's versions are on the server
        StandIn.waitFor { badge.getBoolean(home) }

        home.findViewById<View>(R.id.flUpgrade).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (home.supportFragmentManager.findFragmentByTag("DIALOG_UPGRADE") as BaseDialog).btnOk!!.performClick()
        val screen = Robolectric.buildActivity(FirmUpgradeActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        controllers.add(screen)
        shadowOf(Looper.getMainLooper()).idle()
        // the system runs the download service the screen started
        Robolectric.buildService(OtaFileDownloadService::class.java,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedService).create().startCommand(0, 1)
        return screen.get().supportFragmentManager.findFragmentByTag("FRAGMENT_FIRMWARE_UPGRADE") as FirmUpgradeFragment
    }

    /**
     * After the image is in, the pen restarts; the screen reads its version 15 s later (the wait
     * starts on another thread: the clock goes on until it is over).
     */
    private fun restart(upgrade: FirmUpgradeFragment) {
        StandIn.waitFor { upgrade.bOtaFileUploaded }
        StandIn.waitFor {
            clock.advanceTimeBy(15, TimeUnit.SECONDS)
            upgrade.childFragmentManager.findFragmentByTag("DIALOG_SUCCESS") != null
        }
    }

    @Test
    fun sendsTheNewFirmwareToThePen() {
        val upgrade = upgrade()
        restart(upgrade)

        assertArrayEquals(image, pen.installedImage)
        assertEquals("0.0.3.0", pen.softwareVersion)
        StandIn.waitFor { server.softwareVersion == "0.0.3.0" }
        assertEquals("0.0.3.0", PenApplication.instance.deviceDetail!!.softVersion)
    }

    @Test
    fun anErrorFromThePenStopsTheTransferAndRetryStartsAgain() {
        val upgrade = upgrade(otaErrorAfter = 1500)
        StandIn.waitFor { upgrade.childFragmentManager.findFragmentByTag("DIALOG_FAILED") != null }
        assertEquals(null, pen.installedImage)

        (upgrade.childFragmentManager.findFragmentByTag("DIALOG_FAILED") as BaseDialog).btnOk!!.performClick()
        restart(upgrade)
        assertArrayEquals(image, pen.installedImage)
    }
}
