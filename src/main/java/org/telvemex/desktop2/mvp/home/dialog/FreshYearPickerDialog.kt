/*
 * A dialog for choosing a year from the current year back through the five years before it. It
 * starts at the "year" argument, raised to the lowest offered year if it is older. The listener
 * lives only in a field set by the private constructor through newInstance. Pressing the OK button
 * reports the picked year only when it differs from that starting year, then closes the dialog.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import java.util.Calendar
import org.telvemex.desktop2.R
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.widget.NumberPickerView
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

class FreshYearPickerDialog() : BaseDialog(),
    NumberPickerView.OnValueChangeListener {
    /** The listener is kept in a field; a dialog the system rebuilds has none. */
    private constructor(changeListener: FreshYearChangeListener) : this() {
        this.changeListener = changeListener
    }

    private var changeListener: FreshYearChangeListener? = null
    companion object {
        const val REAL_YEAR = 2021

        fun newInstance(year: Int, changeListener: FreshYearChangeListener): FreshYearPickerDialog {
            return FreshYearPickerDialog(changeListener).apply {
                // Reuses any existing arguments bundle and adds the year to it.
                arguments = (arguments ?: Bundle()).put("year", year)
            }
        }
    }

    interface FreshYearChangeListener {
        fun onChange(year: Int)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop2_fresh_year_picker
    }

    override fun initViews() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The picker offers the current year and the five years before it
        val minYear = currentYear - 5
        // Falls back to the current year only when there are no arguments at all.
        var year = arguments?.getInt("year") ?: currentYear
        if (year < minYear) {
            year = minYear
        }
        view!!.findViewById<TextView>(R.id.tvYear).text = year.toString()

        // For example, a current year of 2025 gives a minYear of 2020 and a size of 6, so the
        // titles run from "2020" to "2025".
        val size = currentYear - minYear + 1
        val titles = arrayOfNulls<String>(size)
        for (i in 0 until size) {
            titles[i] = (minYear + i).toString()
        }

        view!!.findViewById<NumberPickerView>(R.id.pickerYear).apply {
            displayedValues = titles
            minValue = 0
            maxValue = size - 1
            // The picker works with indices, so a year of 2022 becomes index 2.
            value = year - minYear
            setOnValueChangedListener(this@FreshYearPickerDialog)
        }

        btnOk!!.apply {
            text = getString(R.string.finish)
            setOnSafeClickListener {
                view!!.findViewById<NumberPickerView>(R.id.pickerYear).apply {
                    // Compares against the starting year after it was raised, so an unchanged
                    // selection fires no callback.
                    if (value + minYear != year) {
                        changeListener?.onChange(value + minYear)
                    }
                }
                dismiss()
            }
        }
    }

    /**
     * Only logs; the chosen value is read when OK is pressed.
     */
    override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
        Log.v("onValueChange", "$oldVal $newVal")
    }

}
