/*
 * Lets the user pick a year, from the current year back five years, and a month from twelve
 * two-digit labels, then reports both to a listener. newInstance stores the starting year and
 * month in the arguments and keeps the listener in a field. initViews fills both scroll pickers,
 * preselects the stored values, and keeps currentYear and currentMonth in step through the
 * pickers' selection listeners. Confirm passes those two fields to the listener and dismisses; the
 * empty area or an outside touch only dismisses.
 */
package org.telvemex.cxj.mvp.home.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import java.util.Calendar
import org.telvemex.cxj.R
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.StringScrollPicker
import org.telvemex.library.widget.setOnSafeClickListener

class YearMonthPickerDialog() : BaseDialog(), OnSafeClickListener {
    /** The listener is kept in a field; a dialog the system rebuilds has none. */
    private constructor(changeListener: OnValueChangeListener?) : this() {
        this.changeListener = changeListener
    }

    private var changeListener: OnValueChangeListener? = null

    /**
     * These labels are only shown; the month reported is the picker position, so choosing "01"
     * reports "0".
     */
    private val MONTHS: Array<String> = arrayOf( "01", "02", "03", "04", "05",
        "06", "07", "08", "09", "10", "11", "12")

     /**
      * Both fields are set in initViews before any click can reach onSafeClick, which reads them
      * on confirm.
      */
     lateinit var currentYear: String
     lateinit var currentMonth: String

    companion object {
        fun newInstance(year: String, month: String, changeListener: OnValueChangeListener): YearMonthPickerDialog {
            val yearPickerDialog = YearMonthPickerDialog(changeListener)
            // The values go into the arguments so initViews can read them back under the same
            // keys. The month must be a zero-based index string, so "2" selects "03".
            yearPickerDialog.arguments = (yearPickerDialog.arguments ?: Bundle()).put("year", year).put("month", month)
            return yearPickerDialog
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_cxj_year_month_picker
    }

    override fun initViews() {
        val calendar = Calendar.getInstance()
        val calendarYear = calendar.get(Calendar.YEAR)
        val c = arguments?.getString("year") ?: calendarYear.toString()
        // The current year and the five years before it
        val startYear = calendarYear - 5
        val totalYears = calendarYear - startYear + 1
        // Six strings: index 0 is five years back and index 5 is the current year. The previous
        // and next guards below rely on these bounds.
        val years = Array(totalYears) { position -> (startYear + position).toString() }

        requireView().findViewById<Button>(R.id.btnConfirm).setOnSafeClickListener(this)
        requireView().findViewById<View>(R.id.viewEmpty).setOnSafeClickListener(this)

        requireView().findViewById<StringScrollPicker>(R.id.yearPicker).setData(years.toMutableList())
        // The listener is set before preselection so later scrolls keep currentYear up to date;
        // the direct assignment after the loop covers the first value.
        requireView().findViewById<StringScrollPicker>(R.id.yearPicker).setOnSelectedListener { _, position -> currentYear = years[position] }

        // If the stored year is outside the six-year range, nothing matches and the picker keeps
        // its existing position.
        for (i in years.indices) {
            val year = years[i]
            if (year == c){
                requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition = i
                break
            }
        }
        currentYear = years[requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition]

        requireView().findViewById<ImageView>(R.id.ivPrevious)
            .setOnClickListener {
                // Stops at index 0 so moveToPrevious is never asked to go before the earliest
                // year.
                if (requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition <= 0)
                    return@setOnClickListener
                requireView().findViewById<StringScrollPicker>(R.id.yearPicker).moveToPrevious()
            }
        requireView().findViewById<ImageView>(R.id.ivNext)
            .setOnClickListener {
                // Applies the same bound at the last index, which is the current year.
                if (requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition >= years.size - 1)
                    return@setOnClickListener
                requireView().findViewById<StringScrollPicker>(R.id.yearPicker).moveToNext()
            }


        requireView().findViewById<StringScrollPicker>(R.id.monthPicker).setData(MONTHS.toMutableList())
        // Stores the zero-based position, so choosing "03" gives "2". This matches the
        // Calendar.MONTH numbering used as the default below.
        requireView().findViewById<StringScrollPicker>(R.id.monthPicker).setOnSelectedListener { _, position -> currentMonth = position.toString()}
        val cCurrentMonth = calendar.get(Calendar.MONTH)
        // With no argument, the default is Calendar.MONTH, which is zero-based. A non-numeric
        // string here makes toInt throw.
        val cMonth = arguments?.getString("month") ?: cCurrentMonth.toString()
        requireView().findViewById<StringScrollPicker>(R.id.monthPicker).selectedPosition = cMonth.toInt()
        currentMonth = requireView().findViewById<StringScrollPicker>(R.id.monthPicker).selectedPosition.toString()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets a touch outside the dialog close it without reporting a value.
        if(dialog != null){
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    override fun onSafeClick(v: View) {
        when(v){
            // when compares the clicked view with each looked-up view. The empty area closes the
            // dialog without calling the listener.
            requireView().findViewById<View>(R.id.viewEmpty) -> this@YearMonthPickerDialog.dismiss()
            // If the dialog was rebuilt without a listener, the safe call skips reporting and the
            // dialog still dismisses.
            requireView().findViewById<Button>(R.id.btnConfirm) -> {changeListener?.onChange(currentYear, currentMonth);this@YearMonthPickerDialog.dismiss(); }
        }
    }

    interface OnValueChangeListener{
        fun onChange(year: String, month: String)
    }
}
