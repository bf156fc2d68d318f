/*
 * Lets the user pick an hour and minute for a timed refresh and toggle a switch, reporting both
 * through listener interfaces. newInstance puts the starting hour, minutes and switch state into
 * the arguments and passes the listeners to the private constructor. initViews reads those values
 * back, fills both pickers with zero-padded labels and wires the controls. The switch reports on
 * every click, while the time is reported only when OK is pressed with a value that differs from
 * the start.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.os.Bundle
import android.util.Log
import android.view.View
import kotlinx.android.synthetic.main.dialog_desktop2_fresh_time.*
import org.telvemex.desktop2.R
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.widget.NumberPickerView
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * Listeners go through the constructor, not arguments, and are kept in fields; a dialog the
 * system rebuilds has none. Build through newInstance.
 */
class FreshTimeSetDialog(): BaseDialog(), NumberPickerView.OnValueChangeListener {
	private constructor(changeListener: FreshTimeChangeListener, switchListener: FreshSwitchListener) : this() {
		this.changeListener = changeListener
		this.switchListener = switchListener
	}

	private var changeListener: FreshTimeChangeListener? = null
	private var switchListener: FreshSwitchListener? = null

	override fun attachLayoutRes(): Int = R.layout.dialog_desktop2_fresh_time

	override fun initViews() {
		// getInt yields 0 for an absent key, so a missing bundle or a missing key both start the
		// picker at 00:00.
		val hour = arguments?.getInt("hour") ?: 0
		val minutes = arguments?.getInt("minutes") ?: 0

		//构建数据
		val hArray = arrayOfNulls<String>(24)
		// Labels run from "00" to "23"; because minValue is 0, each label's index equals the
		// picker value, so value 7 shows "07".
		for (k in hArray.indices) {
			//构建数据
			hArray[k] = String.format("%02d", k)
		}
		pickerHour.displayedValues = hArray
		pickerHour.minValue = 0
		pickerHour.maxValue = 23
		pickerHour.value = hour
		//设置监听，打印选中位置
		pickerHour.setOnValueChangedListener(this)

		//构建数据
		val mArray = arrayOfNulls<String>(60)
		for (k in mArray.indices) {
			mArray[k] = String.format("%02d", k)
		}
		pickerMinutes.displayedValues = mArray
		pickerMinutes.minValue = 0
		pickerMinutes.maxValue = 59
		pickerMinutes.value = minutes
		//设置监听，打印选中位置
		pickerMinutes.setOnValueChangedListener(this)

		// Shows the starting time, so 9 and 5 give "09: 05"; this text is not updated as the
		// pickers move.
		tvDate.text = "${String.format("%02d", hour)}: ${String.format("%02d", minutes)}"

		btnOk!!.text = getString(R.string.finish)

		swOpen.visibility = View.VISIBLE
		swOpen.isChecked = arguments?.getBoolean("swOpen") ?: false
		// Sends the checked state as it is after the click, without waiting for OK, so a switch
		// change is reported even if the dialog is then closed another way.
		swOpen.setOnSafeClickListener {
			switchListener?.onChange(swOpen.isChecked)
		}

		btnOk!!.setOnSafeClickListener {
			// An unchanged selection closes the dialog without calling changeListener.
			if (pickerHour.value == hour && pickerMinutes.value == minutes) {
				dismiss()
				return@setOnSafeClickListener
			}

			changeListener?.onChange(pickerHour.value, pickerMinutes.value)
			dismiss()
		}
	}

	override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
		Log.v("onValueChange", "$oldVal $newVal")
	}

	/**
	 * Writes to the switch view directly, so it needs the layout bound by initViews first.
	 */
	fun setSwOpen(open: Boolean) {
		swOpen.isChecked = open
	}

	interface FreshSwitchListener {
		fun onChange(open: Boolean)
	}

	interface FreshTimeChangeListener {
		fun onChange(hour: Int, minutes: Int)
	}

	companion object {

		fun newInstance(hour: Int, minutes: Int, swOpen: Boolean = false, changeListener: FreshTimeChangeListener, switchListener: FreshSwitchListener): FreshTimeSetDialog {
			val dialog = FreshTimeSetDialog(changeListener, switchListener)
			dialog.arguments = (dialog.arguments ?: Bundle())
				.put("hour", hour)
				.put("minutes", minutes)
				.put("swOpen", swOpen)
			return dialog
		}
	}
}
