/*
 * Dialog with two number pickers for choosing the hour and minute of a refresh time. It is
 * pre-filled from its arguments and reports the choice to a FreshTimeChangeListener only when the
 * choice differs from the starting time. newInstance puts hour and minutes into the arguments
 * Bundle, which survives re-creation of the dialog, so a rebuilt dialog still shows that time. The
 * switch in the layout is hidden, leaving only the pickers, the time label and the finish button.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Switch
import android.widget.TextView
import org.telvemex.desktop.R
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.widget.NumberPickerView
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

class FreshTimeSetDialog() :
    BaseDialog(), NumberPickerView.OnValueChangeListener {
    /** The listener is kept in a field; a dialog the system rebuilds has none. */
    private constructor(changeListener: FreshTimeChangeListener) : this() {
        this.changeListener = changeListener
    }

    private var changeListener: FreshTimeChangeListener? = null
    interface FreshTimeChangeListener {
        fun onChange(hour: Int, minutes: Int)
    }

    companion object {
        fun newInstance(
            hour: Int,
            minutes: Int,
            changeListener: FreshTimeChangeListener
        ): FreshTimeSetDialog {
            val dialog = FreshTimeSetDialog(changeListener)
            // Each put call hands back the bundle, which lets the two calls chain before the
            // result is assigned as the arguments.
            dialog.arguments = (dialog.arguments ?: Bundle()).put("hour", hour)
                .put("minutes", minutes)
            return dialog
        }
    }


    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop_fresh_time
    }

    override fun initViews() {

        // Missing arguments or a missing key both yield 0, which shows as 00:00.
        val hour = arguments?.getInt("hour") ?: 0
        val minutes = arguments?.getInt("minutes") ?: 0

        // Labels are zero-padded, e.g. 7 becomes "07". The 24 entries line up with the range 0 to
        // 23, so a picker value equals the hour it shows.
        val hourValue = Array(24) {
            String.format("%02d", it)
        }
        requireView().findViewById<NumberPickerView>(R.id.pickerHour).apply {
            displayedValues = hourValue;
            minValue = 0;
            maxValue = 23
            value = hour;
            setOnValueChangedListener(this@FreshTimeSetDialog)
        }

        // The 60 padded labels line up with the range 0 to 59, in the same way as the hours.
        val minutesValue = Array(60) {
            String.format("%02d", it)
        }
        requireView().findViewById<NumberPickerView>(R.id.pickerMinutes).apply {
            displayedValues = minutesValue;
            minValue = 0;
            maxValue = 59
            value = minutes;
        }
        requireView().findViewById<NumberPickerView>(R.id.pickerHour)
            .setOnValueChangedListener(this@FreshTimeSetDialog)

        // The label shows the starting time with a space after the colon, e.g. 9 and 5 give "09:
        // 05". It is set once from the arguments.
        requireView().findViewById<TextView>(R.id.tvDate).text =
            "${String.format("%02d", hour)}: ${String.format("%02d", minutes)}"

        btnOk!!.text = getString(R.string.finish)
        requireView().findViewById<Switch>(R.id.swOpen).visibility = View.GONE
        btnOk!!.setOnSafeClickListener {
            // An unchanged selection only closes the dialog. For example, opening at 08:30 and
            // pressing finish at 08:30 never calls the listener.
            if (requireView().findViewById<NumberPickerView>(R.id.pickerHour).value == hour
                && requireView().findViewById<NumberPickerView>(R.id.pickerMinutes).value == minutes
            ) {
                dismiss()
                return@setOnSafeClickListener
            }
            // The listener receives the picker values read at click time. A rebuilt dialog has a
            // null listener and simply closes.
            changeListener?.onChange(
                requireView().findViewById<NumberPickerView>(R.id.pickerHour).value,
                requireView().findViewById<NumberPickerView>(R.id.pickerMinutes).value
            )
            dismiss()
        }
    }

    /**
     * This only logs the old and new values and does not change the dialog's state. It is
     * registered on the hour picker only.
     */
    override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
        Log.v("onValueChange", "${oldVal} ${newVal}")
    }
}
