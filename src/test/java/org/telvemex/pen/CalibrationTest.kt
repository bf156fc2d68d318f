package org.telvemex.pen

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telvemex.testing.StandIn
import stubs.ble.PenDevice

/**
 * Calibration from the home screen's menu: the pen's samples scale the factory parameters the
 * server keeps; the new ones are written to the pen and posted.
 */
@RunWith(RobolectricTestRunner::class)
class CalibrationTest : PenHomeTest() {

    @Test
    fun writesTheNewParametersToThePenAndPostsThem() {
        val activity = measure()
        StandIn.waitFor { server.factoryParam != null }
        pen.calibrationSamples = listOf(PenDevice.CalibrationSample(100, 0.0, 10, 0.0), PenDevice.CalibrationSample(200, 0.0, 30, 0.0))

        activity.findViewById<View>(R.id.flCalibration).performClick()
        StandIn.waitFor { server.calibrations.isNotEmpty() }

        // TOC A0: the samples' mean (150) times 10^(0.2 / K 0.5); turbidity K and A0 from their
        // mean (20) at the factory's A0/K ratio (0.8 / 2.0)
        assertEquals(376.783f, pen.params[0])
        assertEquals(40f, pen.params[4])
        assertEquals(16f, pen.params[3])
        val (newParam, oldParam) = server.calibrations.single()
        assertEquals(server.factoryParam, oldParam.uppercase())
        assertEquals(newParam, server.param)
    }
}
