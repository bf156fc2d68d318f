/*
 * Shows a monthly report for the current device. initViews closes the screen if there is no
 * device. Otherwise it starts on the current month and asks the presenter for that month's report.
 * The year-month picker changes the shared `date` field and asks for the report again. The
 * presenter answers through setMonthReport, which fills every text view from the model, or shows
 * default values when the model is null.
 */
package org.telvemex.cxj.mvp.waterstatistics

import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.MonthReportContact
import org.telvemex.cxj.injector.components.DaggerMonthReportComponent
import org.telvemex.cxj.injector.modules.MonthReportModule
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.cxj.mvp.home.dialog.YearMonthPickerDialog
import org.telvemex.cxj.presenter.MonthReportPresenter
import org.telvemex.library.comm.utils.NumberUtils
import org.telvemex.library.model.IotCXJMonthReportModel

/**
 * 月报表 fragment
 */
class MonthReportFragment : BaseFragment<MonthReportPresenter>(), MonthReportContact.View {

    /**
     * Holds the selected month. initViews sets it, the picker changes it, and setMonthReport reads
     * it for the month label, so it must be set before any report arrives.
     */
    lateinit var date: Calendar

    /**
     * Display label format: a four-digit year and a two-digit month, each followed by its Chinese
     * marker.
     */
    private val monthFormat = SimpleDateFormat("yyyy年MM月", Locale.ENGLISH)

    /**
     * Month key passed to the presenter: a four-digit year, a hyphen, then a two-digit month.
     */
    private val apiMonthFormat = SimpleDateFormat("yyyy-MM", Locale.ENGLISH)

    override fun attachLayoutRes(): Int = R.layout.fragment_cxj_month_report

    override fun initInjector() {
        DaggerMonthReportComponent.builder()
                .appComponent(this.deskComponent)
                .monthReportModule(MonthReportModule(this@MonthReportFragment))
                .build()
                .inject(this)
    }

    override fun initViews() {
        // With no current device there is nothing to report, so the screen closes before any view
        // or presenter call is made.
        if (Application.instance.device == null) {
            finish()
            return
        }
        initToolBar(R.string.cxj_filter_month_report)

        // The screen opens on the current month.
        date = Calendar.getInstance()
        view!!.findViewById<TextView>(R.id.tv_year_month).text = monthFormat.format(date.time)
        view!!.findViewById<LinearLayout>(R.id.ll_year).setOnClickListener {
            (YearMonthPickerDialog.newInstance(
                    date[Calendar.YEAR].toString(),
                    date[Calendar.MONTH].toString(),
                    object : YearMonthPickerDialog.OnValueChangeListener {
                        // The dialog was given the zero-based Calendar month, and this value goes
                        // straight back into Calendar.MONTH, so both ends must use the same
                        // zero-based numbering.
                        override fun onChange(year: String, month: String) {
                            // The day is reset to 1 first. Otherwise a date on day 31 moved into a
                            // 30-day month would roll over into the following month.
                            date.set(Calendar.DAY_OF_MONTH, 1)
                            date.set(Calendar.YEAR, Integer.parseInt(year))
                            date.set(Calendar.MONTH, Integer.parseInt(month))
                            view!!.findViewById<TextView>(R.id.tv_year_month).text = monthFormat.format(date.time)
                            // Each pick updates the label, then reloads; the result arrives later
                            // through setMonthReport.
                            mPresenter!!.cxjMonthReport(apiMonthFormat.format(date.time))
                        }
                    })
                    ).show(childFragmentManager,
                            "DIALOG_YEAR_MONTH_PICKER")
        }
        // Initial load for the current month.
        mPresenter!!.cxjMonthReport(apiMonthFormat.format(date.time))
    }

    override fun setMonthReport(iotCXJMonthReportModel: IotCXJMonthReportModel?) {
        // Calendar.MONTH counts from zero, so MONTH 0 shows as "1".
        view!!.findViewById<TextView>(R.id.tvMonth).text = (date[Calendar.MONTH]+1).toString()
        if (iotCXJMonthReportModel != null) {
            view!!.findViewById<TextView>(R.id.tvWaterQuality).text =
                    if (iotCXJMonthReportModel.color == "green")
                        getString(R.string.cxj_filter_month_report_device_status_normal) else
                        getString(R.string.cxj_filter_month_report_device_status_abnormal)
            view!!.findViewById<TextView>(R.id.tvOnlineDay).text = iotCXJMonthReportModel.onlineDay.toString()
            view!!.findViewById<TextView>(R.id.tvWaterQuantity).text = iotCXJMonthReportModel.rcTotal.toString()
            view!!.findViewById<TextView>(R.id.tvWaterQuantityPerDay).text = iotCXJMonthReportModel.rcAvl.toString()
            view!!.findViewById<TextView>(R.id.tvUserMoreThan).text = iotCXJMonthReportModel.usagePercent.toString() + "%"
            view!!.findViewById<TextView>(R.id.tvFilterTds).text = NumberUtils.formatZeroDecimal(iotCXJMonthReportModel.rFtdsAvl)
            view!!.findViewById<TextView>(R.id.tvOriTds).text = NumberUtils.formatZeroDecimal(iotCXJMonthReportModel.rTdsAvl)
            view!!.findViewById<TextView>(R.id.tvPCFLeft).text = iotCXJMonthReportModel.rFilterA.toString()
            view!!.findViewById<TextView>(R.id.tvROLeft).text = iotCXJMonthReportModel.rFilterB.toString()
            // A remaining value of 5 or less turns the text to the warning color. The else branch
            // sets the accent color, so a warning color from an earlier month is not left behind.
            if (iotCXJMonthReportModel.rFilterA<=5){
                view!!.findViewById<TextView>(R.id.tvPCFLeft).setTextColor(resources.getColor(R.color.cxj_filter_pb_warning_sweep_color))
            }else{
                view!!.findViewById<TextView>(R.id.tvPCFLeft).setTextColor(resources.getColor(R.color.cxj_major_text_accent_color))
            }

            if (iotCXJMonthReportModel.rFilterB<=5){
                view!!.findViewById<TextView>(R.id.tvROLeft).setTextColor(resources.getColor(R.color.cxj_filter_pb_warning_sweep_color))
            }else{
                view!!.findViewById<TextView>(R.id.tvROLeft).setTextColor(resources.getColor(R.color.cxj_major_text_accent_color))
            }
        } else {
            // When no report comes back, the screen shows normal status, zero usage and both
            // filters at 100, and it resets both colors.
            view!!.findViewById<TextView>(R.id.tvWaterQuality).text =
                    getString(R.string.cxj_filter_month_report_device_status_normal)
            view!!.findViewById<TextView>(R.id.tvOnlineDay).text = "0"
            view!!.findViewById<TextView>(R.id.tvWaterQuantity).text = "0"
            view!!.findViewById<TextView>(R.id.tvWaterQuantityPerDay).text = "0"
            view!!.findViewById<TextView>(R.id.tvUserMoreThan).text = "0%"
            view!!.findViewById<TextView>(R.id.tvFilterTds).text = "0"
            view!!.findViewById<TextView>(R.id.tvOriTds).text = "0"
            view!!.findViewById<TextView>(R.id.tvPCFLeft).text = "100"
            view!!.findViewById<TextView>(R.id.tvROLeft).text = "100"

            view!!.findViewById<TextView>(R.id.tvPCFLeft).setTextColor(resources.getColor(R.color.cxj_major_text_accent_color))
            view!!.findViewById<TextView>(R.id.tvROLeft).setTextColor(resources.getColor(R.color.cxj_major_text_accent_color))
        }
    }

    companion object {

        /**
         * Returns a new fragment; it takes no arguments.
         */
        fun getInstance(): MonthReportFragment {
            return MonthReportFragment()
        }
    }
}
