/*
 * Shows a date-picker dialog that starts on a given date and reports the chosen day to a
 * caller-supplied listener. getInstance stores the listener on the fragment and packs the start
 * time and a day-to-level map into the arguments, and initViews reads them back when the view is
 * built. The confirm button only forwards a day once one is selected, and each selection re-binds
 * its click handler. Data carries each day and level through the Bundle as a Parcelable.
 */
package org.telvemex.cxj.view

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

import java.util.Calendar
import java.util.Date

import org.telvemex.cxj.R
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.setOnSafeClickListener

/**
 * cxj日历Dialog
 */
class CalendarPickerDialog : BaseDialog() {


    /**
     * 日期选择回调
     */
    var onDateChangeListener: OnDateSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun attachLayoutRes(): Int {
        return R.layout.dialog_cxj_calendar
    }

    /**
     * The listener lives only in a field, not in arguments, so an instance rebuilt from arguments
     * alone has none and closes here.
     */
    override fun initViews() {
        dialog?.setCanceledOnTouchOutside(false)
        if (null == onDateChangeListener) {
            //没有回调则不显示
            dismiss()
            return
        }
        val view = requireView()
        val calendar = Calendar.getInstance()
        // getInstance stores epoch millis under "date"; if the key is missing, toString() yields
        // "null" and toLong() throws NumberFormatException.
        calendar.timeInMillis = arguments?.get("date").toString().toLong()
        // Calendar.MONTH counts from zero while CalendarDay.from takes months from 1, so April (3)
        // becomes 4.
        view.findViewById<MaterialCalendarView>(R.id.calendar).currentDate = CalendarDay.from(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        //设置选中样式
        view.findViewById<MaterialCalendarView>(R.id.calendar).selectionColor = Color.WHITE

        //日期标题 如2020年04月
        view.findViewById<MaterialCalendarView>(R.id.calendar).setTitleFormatter { day ->
            if (CommonUtil.isChinaLanguage()) {
                // For year 2020 and month 4 this gives "2020年04月"; the other branch gives
                // "2020Y04M".
                String.format("%04d年%02d月", day.year, day.month)
            } else {
                String.format("%04dY%02dM", day.year, day.month)
            }
        }

        //日历左箭头
        view.findViewById<MaterialCalendarView>(R.id.calendar).setLeftArrow(R.drawable.drawable_cxj_picker_arrow_left)

        //日历右箭头
        view.findViewById<MaterialCalendarView>(R.id.calendar).setRightArrow(R.drawable.drawable_cxj_picker_arrow_right)

        //读取传入的日期等级数据
        (arguments?.getParcelableArray("map") as Array<Data>).map { Pair(it.calendarDay, it.level) }.toMap()

        //设置周的文字
        view.findViewById<MaterialCalendarView>(R.id.calendar).setWeekDayFormatter(
            ArrayWeekDayFormatter(context?.resources?.getStringArray(R.array.cxj_weekArray))
        )
        //设置月份的样式
        view.findViewById<MaterialCalendarView>(R.id.calendar).setHeaderTextAppearance(R.style.cxj_calendar_picker_title)
        //日期的样式
        view.findViewById<MaterialCalendarView>(R.id.calendar).setDateTextAppearance(R.style.cxj_calendar_picker)
        view.findViewById<MaterialCalendarView>(R.id.calendar).selectionColor =
            resources.getColor(R.color.cxj_blue_bg_color)
        view.findViewById<MaterialCalendarView>(R.id.calendar).setWeekDayTextAppearance(R.style.cxj_calendar_picker)

        // On selection, the confirm handler is replaced by one that forwards this event's widget
        // and date; on deselection, it is replaced by an empty one, so confirming does nothing
        // until a day is selected again.
        view.findViewById<MaterialCalendarView>(R.id.calendar).setOnDateChangedListener { widget, date, selected ->
            if (selected) {
                view.findViewById<Button>(R.id.btnConfirm).background =
                    resources.getDrawable(R.drawable.bg_cxj_button_blue)
                view.findViewById<Button>(R.id.btnConfirm).setOnSafeClickListener {
                    onDateChangeListener?.onDateSelected(widget, date, selected)
                    dismiss()
                }
            } else {
                //确定按钮点击事件，点击没反应
                view.findViewById<Button>(R.id.btnConfirm).setOnSafeClickListener {

                }
            }
        }
        //空白处点击事件
        view.findViewById<View>(R.id.viewEmpty).setOnClickListener {
            // Closes without calling the listener, so no date is reported.
            dismiss()
        }


    }


    companion object {
        /**
         * Levels stored per day in Data; Data defaults to LEVEL_GREEN.
         */
        const val LEVEL_GREEN = 0
        const val LEVEL_YELLOW = 1
        const val LEVEL_RED = 2

        /**
         *
         * @param showDate 显示的日期
         * @param map 日期对应的等级
         * @param onDateChangeListener  返回选中的日期
         */
        fun getInstance(
            showDate: Date,
            map: Map<CalendarDay, Int>,
            onDateChangeListener: OnDateSelectedListener
        ): CalendarPickerDialog {
            val fragment = CalendarPickerDialog()
            fragment.onDateChangeListener = onDateChangeListener
            // The show date goes in as epoch millis, which initViews turns back into a Calendar.
            val bunble = Bundle().put("date", showDate.time)
            // A Bundle cannot hold a Map directly, so each entry becomes a Parcelable Data and the
            // whole map becomes an array.
            val mapData = map.map { entry -> Data(entry.key, entry.value) }.toTypedArray()
            // Array<Data> is cast to Array<Parcelable?> to match the put overload; the cast is
            // unchecked at compile time.
            @Suppress("UNCHECKED_CAST")
            fragment.arguments = bunble.put("map", mapData as Array<Parcelable?>)
            return fragment
        }
    }

    /**
     * 绘制时降低透明度的背景 Span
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
            // Draws nothing itself; it only sets the supplied paint's alpha to 40 out of 255.
            paint.alpha = 40
        }

    }

    /**
     * The no-arg constructor gives today with LEVEL_GREEN; the other constructors overwrite both
     * fields.
     */
    class Data() : Parcelable {

        var calendarDay: CalendarDay = CalendarDay.today()
        var level: Int = LEVEL_GREEN


        constructor(
            calendarDay: CalendarDay,
            level: Int
        ) : this() {
            this.calendarDay = calendarDay
            this.level = level
        }

        /**
         * Reads fields in the same order writeToParcel writes them; if a null day was written, !!
         * throws.
         */
        constructor(parcel: Parcel) : this() {
            calendarDay = parcel.readParcelable(javaClass.classLoader)!!
            level = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(calendarDay, flags)
            parcel.writeInt(level)
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion named CREATOR becomes the static CREATOR field that Android looks up to
         * rebuild Data from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

}
