/*
 * Shows a month calendar in a dialog and passes the day the user picks to a caller-supplied
 * OnDateSelectedListener, but only when the confirm button is pressed. getInstance sets that
 * listener as a field and packs the start date (epoch milliseconds) and a per-day level map, as
 * Data objects, into the arguments; initViews reads both back when the view is built. The listener
 * is held only in the field, so an instance recreated from its arguments has none, and initViews
 * dismisses it at once. Selecting a day arms the confirm button, and tapping the empty area closes
 * the dialog without reporting anything.
 */
package org.telvemex.desktop2.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.style.LineBackgroundSpan
import android.view.View
import android.widget.Button
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.format.TitleFormatter
import java.util.Calendar
import java.util.Date
import org.telvemex.desktop2.R
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * Date picker dialog that reports the chosen day through an [OnDateSelectedListener].
 */
class CalendarPickerDialog : BaseDialog(){

    companion object {
        /**
         * Level values for the days passed to getInstance; Data's default level of 0 equals
         * LEVEL_GREEN.
         */
        const val LEVEL_GREEN = 0
        const val LEVEL_YELLOW = 1
        const val LEVEL_RED = 2

        /**
         * Creates the dialog with the initially shown date and the level of each day.
         * @param showDate date shown when the dialog opens
         */
        fun getInstance(showDate: Date,map:Map<CalendarDay,Int>,onDateChangeListener: OnDateSelectedListener) : CalendarPickerDialog{
            return CalendarPickerDialog().apply {
                this.onDateChangeListener = onDateChangeListener
                val argument = Bundle()
                argument.put("date", showDate.time)
                // A Map cannot go into a Bundle directly, so each entry becomes a Parcelable Data
                // and the whole set is stored as an array.
                argument.put("map",map.map {
                    Data(it.key,it.value)
                }.toTypedArray())
                arguments = argument

            }
        }
    }
    /**
     * Parcelable pair of a day and its level; the defaults (today, 0) apply only when the
     * no-argument constructor is used alone.
     */
    class Data() : Parcelable{
        var calendarDay:CalendarDay = CalendarDay.today()
        var level:Int = 0
        constructor(calendarDay: CalendarDay,level: Int) : this(){
            this.calendarDay = calendarDay
            this.level = level
        }

        constructor(parcel: Parcel) : this(){
            // Fields must be read in the same order writeToParcel writes them (day, then level); a
            // null day throws here because of !!.
            calendarDay = parcel.readParcelable<CalendarDay>(javaClass.classLoader)!!
            level = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(calendarDay, flags)
            parcel.writeInt(level)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop2_calendar
    }
    var onDateChangeListener: OnDateSelectedListener? = null
    override fun initViews() {
        // Outside taps do not cancel, so the viewEmpty handler below is the dialog's own way to
        // close.
        dialog?.setCanceledOnTouchOutside(false)
        if(onDateChangeListener == null){
            this.dismiss()
            return
        }
        val calendar = Calendar.getInstance()
        // Expects the millisecond value put by getInstance; without arguments the text "null"
        // reaches toLong and throws NumberFormatException.
        calendar.timeInMillis = arguments?.get("date").toString().toLong()
        // Calendar.MONTH is zero-based while CalendarDay takes months 1–12, hence the +1: a
        // Calendar month of 2 becomes month 3.
        requireView().findViewById<MaterialCalendarView>(R.id.calendar).currentDate = CalendarDay.from(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH))
        requireView().findViewById<MaterialCalendarView>(R.id.calendar).selectionColor = Color.WHITE

        // Title format
        requireView().findViewById<MaterialCalendarView>(R.id.calendar)
            .titleFormatter = object : TitleFormatter{
            // Pads the year to four digits and the month to two, e.g. year 5, month 3 gives
            // "0005Y03M" outside Chinese.
            override fun format(day: CalendarDay): CharSequence = if(CommonUtil.isChinaLanguage()){
                String.format("%04d年%02d月", day.year, day.month)
            }else{
                String.format("%04dY%02dM", day.year, day.month )
            }
        }

        requireView().findViewById<MaterialCalendarView>(R.id.calendar)
            .setLeftArrow(R.drawable.drawable_desktop2_picker_arrow_left)
        requireView().findViewById<MaterialCalendarView>(R.id.calendar)
            .setRightArrow(R.drawable.drawable_desktop2_picker_arrow_right)

        // An unchecked cast, so a missing "map" argument throws here; if two entries share a day,
        // toMap keeps the later one.
        val maps = (arguments?.getParcelableArray("map") as Array<Data>).map {
            Pair(it.calendarDay,it.level)
        }.toMap()
        requireView().findViewById<MaterialCalendarView>(R.id.calendar).setWeekDayFormatter(ArrayWeekDayFormatter(context?.resources?.getStringArray(R.array.desktop2_weekArray)))
        requireView().findViewById<MaterialCalendarView>(R.id.calendar).setHeaderTextAppearance(R.style.desktop2_calendar_picker_title)
        requireView().findViewById<MaterialCalendarView>(R.id.calendar)
            .setDateTextAppearance(R.style.desktop2_calendar_picker)
        // This assignment comes after the white one above, so blue is the selection color that
        // takes effect.
        requireView().findViewById<MaterialCalendarView>(R.id.calendar)
            .selectionColor = resources.getColor(R.color.desktop2_blue_bg_color)
        requireView().findViewById<MaterialCalendarView>(R.id.calendar).setWeekDayTextAppearance(R.style.desktop2_calendar_picker)
        requireView().findViewById<MaterialCalendarView>(R.id.calendar).setOnDateChangedListener(object : OnDateSelectedListener{
            override fun onDateSelected(
                view: MaterialCalendarView,
                date: CalendarDay,
                z: Boolean
            ) {
                // A selection only arms confirm; each new selection replaces the click handler, so
                // confirm reports the most recent day.
                if(z){
                    this@CalendarPickerDialog.requireView().findViewById<Button>(R.id.btnConfirm).background = resources.getDrawable(R.drawable.bg_desktop2_button_blue)
                    this@CalendarPickerDialog.requireView().findViewById<Button>(R.id.btnConfirm).setOnSafeClickListener {
                        onDateChangeListener?.onDateSelected(view,date,z)
                        dismiss()
                    }
                }else{
                    // On deselection the handler is replaced by an empty one, so confirm does
                    // nothing until another day is selected.
                    this@CalendarPickerDialog.requireView().findViewById<Button>(R.id.btnConfirm).setOnSafeClickListener {
                    }
                }
            }

        })
        requireView().findViewById<View>(R.id.viewEmpty).setOnClickListener {
            dismiss()
        }


    }

    /**
     * Draws no background itself; it only sets the shared paint's alpha to 40 of 255, so text
     * drawn afterward with that paint appears faint.
     */
    class AlphaSpan : LineBackgroundSpan {
        override fun drawBackground(
            canvas: Canvas,
            paint: Paint,
            left: Int,
            right: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            start: Int,
            end: Int,
            lineNumber: Int
        ) {
            paint.alpha = 40

        }

    }

}
