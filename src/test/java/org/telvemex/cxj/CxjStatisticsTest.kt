package org.telvemex.cxj

import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telvemex.cxj.mvp.home.dialog.YearMonthPickerDialog
import org.telvemex.cxj.mvp.home.dialog.YearPickerDialog
import org.telvemex.cxj.mvp.waterstatistics.MonthReportActivity
import org.telvemex.cxj.mvp.waterstatistics.WaterStatisticsActivity
import org.telvemex.library.widget.StringScrollPicker
import org.telvemex.library.widget.chart.ZeroHiddenBarChart
import org.telvemex.testing.StandIn
import java.util.Calendar
import org.telvemex.user.Screens

@RunWith(RobolectricTestRunner::class)
class CxjStatisticsTest {

    @After
    fun close() = Screens.closeAll()

    /**
     * Returns a Date at hour 9 on the given day and 0-based month of the current year. Minutes and
     * seconds keep the values of the current time.
     */
    private fun at(month: Int, day: Int) = Calendar.getInstance().apply {
        set(Calendar.MONTH, month)
        set(Calendar.DAY_OF_MONTH, day)
        set(Calendar.HOUR_OF_DAY, 9)
    }.time

    /**
     * Water statistics, from the drawer: the year's filtered water by month (the year picker steps
     * back a year), then the month's report.
     */
    @Test
    fun yearStatisticsThenMonthReport() {
        StandIn.signIn()
        val device = CxjStandIns.registerDispenser()
        val platform = CxjStandIns.server.iot
        val mac = device.uuid!!
        platform.join(mac, 5)
        val month = Calendar.getInstance().get(Calendar.MONTH)
        // the device counts its filtered water (litres) as a running total
        platform.report(mac, mapOf("r_c" to 20), at(0, 3))
        platform.report(mac, mapOf("r_c" to 50, "r_filterA" to 60, "r_filterB" to 3), at(month, 1))
        platform.report(mac, mapOf("r_c" to 95, "r_tds" to 240, "r_ftds" to 10, "color" to "green"), at(month, 2))
        platform.report(mac, mapOf("r_tds" to 260, "r_ftds" to 20, "color" to "orange"), at(month, 2))

        val home = CxjStandIns.openHome(device)
        home.findViewById<View>(R.id.flWaterStatistics).performClick()
        val statistics = Screens.open(WaterStatisticsActivity::class.java, shadowOf(home).nextStartedActivity)
        val quantity = statistics.findViewById<TextView>(R.id.tvFilterQuantity)
        // The expected year quantity, 95, is the largest total reported this year.
        StandIn.waitFor { quantity.text.toString() == "95" }
        val bars = statistics.findViewById<ZeroHiddenBarChart>(R.id.barChart).data.getDataSetByIndex(0)
        // Bars are indexed by 0-based month. Outside January, the month's bar is 95 − 20 = 75: its
        // last total minus January's. In January the bar is the full 95.
        assertEquals(if (month == 0) 95f else 75f, bars.getEntryForIndex(month).y)

        statistics.findViewById<View>(R.id.ll_year).performClick()
        val picker = statistics.supportFragmentManager.fragments.firstNotNullOf {
            it.childFragmentManager.findFragmentByTag("DIALOG_YEAR_PICKER") as YearPickerDialog?
        }
        // ivPrevious moves the picker back one year. Last year has no reports, so the quantity
        // falls to 0 and the year label starts with last year's number.
        picker.requireView().findViewById<View>(R.id.ivPrevious).performClick()
        picker.requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        StandIn.waitFor { quantity.text.toString() == "0" }
        val lastYear = (Calendar.getInstance().get(Calendar.YEAR) - 1).toString()
        assertEquals(lastYear, statistics.findViewById<TextView>(R.id.tv_year).text.toString().take(4))

        statistics.findViewById<View>(R.id.llMonthReport).performClick()
        val report = Screens.open(MonthReportActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        val total = report.findViewById<TextView>(R.id.tvWaterQuantity)
        // The report's total repeats the month's bar: 75, or 95 in January.
        StandIn.waitFor { total.text.toString() == if (month == 0) "95" else "75" }
        // The orange test on the 2nd goes with the abnormal status. The expected 15 is the mean of
        // the two filtered tests, (10 + 20) / 2, and the expected 3 is the r_filterB reported on
        // the 1st.
        assertEquals(report.getString(R.string.cxj_filter_month_report_device_status_abnormal),
            report.findViewById<TextView>(R.id.tvWaterQuality).text.toString())
        assertEquals("15", report.findViewById<TextView>(R.id.tvFilterTds).text.toString())
        assertEquals("3", report.findViewById<TextView>(R.id.tvROLeft).text.toString())

        // the month picker, made again from the saved state as on a rotation, shows the same month
        report.findViewById<View>(R.id.ll_year).performClick()
        val rebuilt = StandIn.rebuild(report)
        val monthPicker = rebuilt.supportFragmentManager.fragments.firstNotNullOf {
            it.childFragmentManager.findFragmentByTag("DIALOG_YEAR_MONTH_PICKER") as YearMonthPickerDialog?
        }
        // selectedPosition is compared directly with month, which is 0-based as Calendar.MONTH
        // gives it.
        assertEquals(month, monthPicker.requireView().findViewById<StringScrollPicker>(R.id.monthPicker).selectedPosition)
    }
}
