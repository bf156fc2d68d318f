/*
 * Shows a month calendar in a dialog that opens on a given date, dims every day that has no entry
 * in the supplied day-to-level map, and passes the first picked day to a listener. getInstance
 * keeps the listener in a field and packs the date (as epoch millis) and the map (as Data
 * parcelables) into the arguments bundle. initViews reads both back, styles the calendar and
 * installs the dimming decorator and the selection handler. AlphaSpan does the dimming.
 */
package org.telvemex.pen.mvp.history

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.style.LineBackgroundSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.dialog_pen_calendar.view.calendar
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.pen.R

class CalendarPickerDialog : BaseDialog() {
    /**
     * Held only in memory, not in the arguments bundle, so it is null on any instance that was not
     * set up through getInstance.
     */
    var onDateChangeListener: OnDateSelectedListener? = null

    companion object {
        const val LEVEL_GREEN = 0
        const val LEVEL_YELLOW = 1
        const val LEVEL_RED = 2

        fun getInstance(
            showDate: Date,
            map: Map<CalendarDay, Int>,
            onDateChangeListener: OnDateSelectedListener
        ): CalendarPickerDialog {
            val dialog = CalendarPickerDialog()
            dialog.onDateChangeListener = onDateChangeListener
            // Each map entry becomes a Data object so the map can be stored in the bundle.
            dialog.arguments = Bundle()
                .put("date", showDate.time)
                .put("map", map.map { Data(it.key, it.value) }.toTypedArray())
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_pen_calendar
    }

    override fun initViews() {
        dialog?.setCanceledOnTouchOutside(true)
        // A pick could not be delivered without a listener, so the dialog closes at once instead
        // of showing.
        if (onDateChangeListener == null) {
            dismiss()
            return
        }
        val calendar = Calendar.getInstance()
        // Reads back the Long that getInstance stored by going through its string form. A missing
        // key would yield the text null, and toLong would then throw.
        calendar.timeInMillis = arguments?.get("date").toString().toLong()

        // Calendar.MONTH counts from zero (March gives 2), and the code adds 1, so CalendarDay
        // receives 3.
        requireView().calendar.setCurrentDate(
            CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get((Calendar.MONTH)) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        )
        requireView().calendar.setSelectionColor(Color.WHITE)
        requireView().calendar.setTitleFormatter { day ->
            if (CommonUtil.isChinaLanguage()) {
                "%04d年%02d月".format(day.year, day.month)
            } else {
                "%04dY%02dM".format(day.year, day.month)
            }
        }
        requireView().calendar.setLeftArrow(R.drawable.drawable_pen_picker_arrow_left)
        requireView().calendar.setRightArrow(R.drawable.drawable_pen_picker_arrow_right)
        // the array was made as a Parcelable[] (put's parameter type), so it is read item by item
        val map = arguments!!.getParcelableArray("map")!!.filterIsInstance<Data>()
            .map { Pair(it.calendarDay, it.level) }.toMap()

        requireView().calendar.setWeekDayFormatter(ArrayWeekDayFormatter(context?.resources?.getStringArray(R.array.weekArray)))
        requireView().calendar.setHeaderTextAppearance(R.style.calendar_picker_title)
        requireView().calendar.setDateTextAppearance(R.style.calendar_picker)
        requireView().calendar.setWeekDayTextAppearance(R.style.calendar_picker)

        // Dims the days that have no entry in the map
        requireView().calendar.addDecorator(object : DayViewDecorator {
            override fun shouldDecorate(day: CalendarDay): Boolean {
                // CalendarDay keys match only when year, month and day are all equal.
                return !map.containsKey(day)
            }

            override fun decorate(view: DayViewFacade) {
                view.addSpan(AlphaSpan())
            }
        })
        // Deselect events are ignored. A selection is forwarded and then the dialog dismisses
        // itself, so one pick closes it.
        requireView().calendar.setOnDateChangedListener { widget, date, selected ->
            if (selected) {
                onDateChangeListener?.onDateSelected(widget, date, selected)
                dismiss()
            }
        }
    }

    /**
     * The no-arg constructor sets placeholder values (today, level 0), and the other two
     * constructors overwrite them.
     */
    class Data() : Parcelable {
        var calendarDay: CalendarDay = CalendarDay.today()
        var level = 0

        constructor(calendarDay: CalendarDay, level: Int) : this() {
            this.calendarDay = calendarDay
            this.level = level
        }

        /**
         * Fields must be read in the same order writeToParcel writes them. The !! throws if no day
         * was written.
         */
        constructor(parcel: Parcel) : this() {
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

    /**
     * Draws nothing itself. It only lowers the alpha of the paint it is handed to 40 out of 255,
     * which makes the undecorated days look faded.
     */
    class AlphaSpan() : LineBackgroundSpan {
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
            paint.alpha = 40;
        }
    }
}
