/*
 * Lets the user pick one year, from the current year and the five before it, and reports it to a
 * listener on confirm. newInstance puts the starting year in the arguments and keeps the listener
 * in a field. initViews fills the scroll picker, preselects that year and keeps currentYear in
 * step through the picker's selection listener. The arrow buttons step only within the six
 * entries, and the empty area or an outside touch dismisses without reporting.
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

class YearPickerDialog() : BaseDialog(), OnSafeClickListener {
    /** The listener is kept in a field; a dialog the system rebuilds has none. */
    private constructor(changeListener: OnValueChangeListener?) : this() {
        this.changeListener = changeListener
    }

    private var changeListener: OnValueChangeListener? = null

     /**
      * Set in initViews before any click can reach onSafeClick, which reads it on confirm.
      */
     lateinit var currentYear: String

    companion object {
        fun newInstance(year: String, changeListener: OnValueChangeListener): YearPickerDialog {
            val yearPickerDialog = YearPickerDialog(changeListener)
            // initViews reads the year back under the same "year" key. Without it, the current
            // calendar year is preselected.
            yearPickerDialog.arguments = (yearPickerDialog.arguments ?: Bundle()).put("year", year)
            return yearPickerDialog
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_cxj_year_picker
    }

    override fun initViews() {
        val calendarYear = Calendar.getInstance().get(Calendar.YEAR)
        val cYear = arguments?.getString("year") ?: calendarYear.toString()
        // The current year and the five years before it
        val startYear = calendarYear - 5
        val totalYears = calendarYear - startYear + 1
        // Six strings: index 0 is five years back and index 5 is the current year. The arrow
        // guards below use these bounds.
        val years = Array(totalYears) { position -> (startYear + position).toString() }

        requireView().findViewById<Button>(R.id.btnConfirm).setOnSafeClickListener(this)
        requireView().findViewById<View>(R.id.viewEmpty).setOnSafeClickListener(this)

        requireView().findViewById<StringScrollPicker>(R.id.yearPicker).setData(years.toMutableList())
        // Keeps currentYear in step with later scrolls; the assignment after the loop covers the
        // first value.
        requireView().findViewById<StringScrollPicker>(R.id.yearPicker).setOnSelectedListener { _, position -> currentYear = years[position] }

        // A stored year outside the range matches nothing, so the picker keeps its existing
        // position.
        for (i in years.indices) {
            val year = years[i]
            if (year == cYear){
                requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition = i
                break
            }
        }
        currentYear = years[requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition]

        requireView().findViewById<ImageView>(R.id.ivPrevious)
            .setOnClickListener {
                // Guards the first index so moveToPrevious stays inside the list.
                if (requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition <= 0)
                    return@setOnClickListener
                requireView().findViewById<StringScrollPicker>(R.id.yearPicker).moveToPrevious()
            }
        requireView().findViewById<ImageView>(R.id.ivNext)
            .setOnClickListener {
                // Guards the last index, the current year, so moveToNext stays inside the list.
                if (requireView().findViewById<StringScrollPicker>(R.id.yearPicker).selectedPosition >= years.size - 1)
                    return@setOnClickListener
                requireView().findViewById<StringScrollPicker>(R.id.yearPicker).moveToNext()
            }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets a touch outside close the dialog without reporting a year.
        if(dialog != null){
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    override fun onSafeClick(v: View) {
        when(v){
            // Compares the clicked view with each looked-up view; the empty area only closes the
            // dialog.
            requireView().findViewById<View>(R.id.viewEmpty) -> this@YearPickerDialog.dismiss()
            // With no listener, as after a rebuild, nothing is reported and the dialog still
            // closes.
            requireView().findViewById<Button>(R.id.btnConfirm) -> {changeListener?.onChange(currentYear);this@YearPickerDialog.dismiss();}
        }
    }

    interface OnValueChangeListener{
        fun onChange(year: String)
    }
}
