/*
 * Shows a device's water-quality history as a bar chart over a paged list, with one set of tabs
 * choosing the measurement, another choosing the time range and a picker choosing the day.
 * Requests go to the presenter, and the answers arrive through setWaterHistory or
 * setWaterHourHistory, which both feed setData. setData either replaces or extends
 * currentDataArray, and on a first page it calls refreshShowData to rebuild the chart entries.
 * currentPage and isLoadingList are shared by the scroll listener, the request methods and
 * setData, so paging advances only after a non-empty answer. The nested data set colors each bar
 * by its level, and the renderer draws the bars with rounded tops.
 */
package org.telvemex.desktop2.mvp.home.history

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.material.tabs.TabLayout
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_desktop2_history.*
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.HistoryContact
import org.telvemex.desktop2.injector.components.DaggerHistoryComponent
import org.telvemex.desktop2.injector.modules.HistoryModule
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.home.presenter.HistoryPresenter
import org.telvemex.desktop2.view.CalendarPickerDialog
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.DateUtils
import org.telvemex.library.comm.utils.NumberUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.widget.LinearSpaceDecoration
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.model.IotWaterHistoryModel
import org.telvemex.library.widget.setOnSafeClickListener

class HistoryFragment : BaseFragment<HistoryPresenter>(), HistoryContact.View {

    companion object {
        /**
         * Packs the device and the tab index into the arguments. initViews reads "type" back as
         * the measurement tab to select first.
         */
        fun getInstance(device: IotDeviceDetail, type: Int = 0): HistoryFragment {
            val fragment = HistoryFragment()
            val bundle = Bundle()
                .put("device", device)
                .put("type", type)
            fragment.arguments = bundle
            return fragment
        }

        const val PAGE_SIZE = 20
        /**
         * This value is shared by every instance of the fragment. It is the fixed number of bar
         * slots the chart always holds (20), whether or not that many records exist.
         */
        var MAX_BAR_COUNT = PAGE_SIZE
    }

    @Inject
    lateinit var recordAdapter: HistoryAdapter
    /**
     * Holds every record loaded for the current query, in the order the pages arrived. The chart
     * uses only its first MAX_BAR_COUNT records.
     */
    private var currentDataArray = ArrayList<IotWaterHistoryModel>()
    private lateinit var chartColors: Array<Int>
    /**
     * The next page to request. It is reset to 0 by a first-page request and raised in setData
     * only when an answer is non-empty.
     */
    private var currentPage = 0
    private var currentShowType = 0  //0:TOC 1:COD 2:FTDS 3:TDS
    private var currentTimeType = 0  //0:day 1:12h 2:1h
    private var selectedDate: Calendar? = Calendar.getInstance()
    private var endTime: Calendar? = Calendar.getInstance() //请求的结束时间
    /**
     * Handed to the calendar picker every time it opens.
     */
    private val dotMap = linkedMapOf<CalendarDay, Int>()
    /**
     * Set when a request is sent and cleared in setData. While it is set, the scroll listener
     * requests no further page.
     */
    private var isLoadingList: Boolean = false
    /**
     * True when the selected day is today. It controls whether the time tabs are visible, how axis
     * labels look and whether paging asks for hourly data.
     */
    private var bToday = true
    private val oneHourDateFormat = SimpleDateFormat("HH:mm", if (CommonUtil.isChinaLanguage()) Locale.CHINESE else Locale.ENGLISH)
    private val dateFormat = SimpleDateFormat("ah", if (CommonUtil.isChinaLanguage()) Locale.CHINESE else Locale.ENGLISH)
    /**
     * The day and time request strings use a fixed locale, so they do not depend on the device
     * language. setWaterHistory compares the day string with the one echoed back.
     */
    private val dayFilterFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val timeFilterFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    fun getXAxiasFormatLabel(date: Date): String {
        // Uses "HH:mm" only for the 1h tab on today. Otherwise it uses the AM/PM marker plus the
        // hour and a suffix, so 15:00 in English becomes "PM3O'clock".
        return if (currentTimeType == 2 && bToday) oneHourDateFormat.format(date) else dateFormat.format(date) + if (CommonUtil.isChinaLanguage()) "点" else "O'clock"
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_desktop2_history

    override fun initInjector() {
        DaggerHistoryComponent.builder()
            .appComponent(deskComponent)
            .historyModule(HistoryModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        initToolBar(R.string.desktop2_menu_device_record_history)

        // The index of the measurement tab to select once the tab layout has run.
        val type = arguments?.get("type") as Int
        //设置tab宽度
        val tabs = tabLayout.getChildAt(0)
        val tabsCounts = (tabs as ViewGroup).childCount
        // The first child of tabLayout is the strip holding the tab views. Setting each tab's
        // weight to zero stops the tabs from stretching, and the margins leave 12 between
        // neighbours.
        for (i in 0 until tabsCounts) {
            val tab = tabs.getChildAt(i)
            val tmpl = tab.layoutParams as LinearLayout.LayoutParams
            tmpl.weight = 0F
            tmpl.marginStart = if (i > 0) 12 else 0
            tmpl.marginEnd = 12
            tab.layoutParams = tmpl
            tabLayout.requestLayout()
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Switching the measurement only rebuilds the chart from records already loaded,
            // because each record carries all four values.
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentShowType = tab.position
                refreshShowData()
            }
        })
        timeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTimeType = tab.position
                // The day tab reloads the selected day. The 12h and 1h tabs request hourly windows
                // ending now, both starting from page 0.
                if (currentTimeType == 0) {
                    requestDayData(dayFilterFormat.format(selectedDate!!.time), 0)
                } else {
                    requestHourData(currentTimeType, 0)
                }
            }
        })
        initChart()
        initRecycleView()

        btnDate.setOnSafeClickListener {
            // The picker opens on the selected day, or on now if none is set.
            val date = if (this.selectedDate != null) selectedDate!!.time else Calendar.getInstance().time
            val calendarPickerDialog = CalendarPickerDialog.getInstance(date, this.dotMap, this.onDateChangedListener)
            calendarPickerDialog.show(childFragmentManager, "Calendar")
        }

        val defaultTab = tabLayout.getTabAt(type)
        if (defaultTab != null)
            // Selection is posted so that it runs after the tabs are laid out. Selecting a tab
            // triggers refreshShowData through the listener.
            tabLayout.post { defaultTab.select() }

        // The first load is the selected day, page 0, with the day-range tab.
        requestDayData(dayFilterFormat.format(selectedDate!!.time), 0)
    }

    private fun initChart() {
        barChart.setNoDataText(getString(R.string.no_data))
        barChart.setNoDataTextColor(resources.getColor(R.color.desktop2MajorColor))
        barChart.setDrawBarShadow(false)
        val rightAxis = barChart.axisRight
        rightAxis.isEnabled = false
        barChart.setDrawValueAboveBar(false)
        barChart.setDrawMarkers(true)

        barChart.description.isEnabled = false

        val legend: Legend = barChart.legend
        legend.isEnabled = false
        barChart.setScaleEnabled(false)
        barChart.setMaxVisibleValueCount(60)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)

        barChart.extraTopOffset = Utils.convertDpToPixel(10F)
        val xAxis: XAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = resources.getColor(R.color.desktop2MajorColor)
        xAxis.granularity = 1f
        xAxis.labelCount = MAX_BAR_COUNT
        xAxis.isCenterAxisLabels = false
        // This call overrides the label count set just above, forcing exactly four evenly spaced x
        // labels.
        xAxis.setLabelCount(4, true)
        xAxis.setAvoidFirstLastClipping(true)  //避免标签被剪切
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Turns an axis value into a bar index and reads the record stored in that entry.
                // Placeholder entries hold an empty model whose date is null, so they get an empty
                // label.
                val dataSet = barChart.data.getDataSetByIndex(0) as MyBarDataSet
                val barEntry = dataSet.values[value.toInt()] as MyBarEntry
                val model = barEntry.data as IotWaterHistoryModel
                return if (model.date != null) getXAxiasFormatLabel(model.date!!) else ""
            }
        }

        val leftAxis: YAxis = barChart.axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setLabelCount(5, true)
        leftAxis.textColor = xAxis.textColor
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        // Bars start at zero, and spaceTop leaves 15 percent of headroom above the tallest bar.
        leftAxis.axisMinimum = 0f
        // The order matters: MyBarDataSet.getColor maps level 1 to index 0, level 2 to index 1 and
        // any other level to index 2.
        chartColors = arrayOf(
            mContext.resources.getColor(R.color.desktop2TargetGreen),
            mContext.resources.getColor(R.color.desktop2TargetYellow),
            mContext.resources.getColor(R.color.desktop2TargetRed)
        )

        //redraw
        barChart.renderer = MyBarChartRenderer(barChart, barChart.animator, barChart.viewPortHandler)

        val mv = XYMarkerView(mContext, barChart)
        barChart.marker = mv
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mContext)
        recycleView.layoutManager = layoutManager
        recycleView.isNestedScrollingEnabled = true
        recycleView.adapter = recordAdapter
        recycleView.addItemDecoration(LinearSpaceDecoration(1, 10))
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItemPosition = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (isLoadingList) return
                // Paging starts only once the user has scrolled to the adapter's last item.
                val loadedAll = recordAdapter.itemCount - 1 == lastVisibleItemPosition
                val loadedAllAtStatus = recordAdapter.itemCount - 1
                // A further page is requested only if itemCount - 1 is a multiple of PAGE_SIZE.
                // With itemCount 21, 20 % 20 = 0, so the next page is asked for. If that page
                // added 7 items, itemCount is 28, 27 % 20 is 7, and paging stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadedAll && loadedAllAtStatus % PAGE_SIZE == 0) {
                    // Hourly paging applies only to today with the 12h or 1h tab. Every other case
                    // pages through the selected day.
                    if (bToday && currentTimeType != 0) {
                        requestHourData(currentTimeType, currentPage)
                    } else {
                        requestDayData(dayFilterFormat.format(selectedDate!!.time), currentPage)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Kept up to date on every scroll, so the idle check sees the final position.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
        })

        recordAdapter.setNewData(currentDataArray)
        // On first creation the list is empty, so the empty-data panel shows until setData runs.
        if (currentDataArray.isEmpty()) {
            llNoData.visibility = View.VISIBLE
            llData.visibility = View.GONE
        } else {
            llNoData.visibility = View.GONE
            llData.visibility = View.VISIBLE
        }
    }

    private fun getMarkerViewDrawable(level: Int): Drawable {
        // All three drawables are loaded on each call before one is chosen, using the same level
        // mapping as the bar colors.
        val green = resources.getDrawable(R.drawable.bg_desktop2_green_markerview)
        val yellow = resources.getDrawable(R.drawable.bg_desktop2_yellow_markerview)
        val red = resources.getDrawable(R.drawable.bg_desktop2_red_markerview)
        return when (level) {
            1 -> green                  //good
            2 -> yellow                 //fair
            else -> red
        }
    }

    private val onDateChangedListener = OnDateSelectedListener { _, date, _ ->
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance()
        }
        (selectedDate as Calendar).set(date.year, date.month - 1, date.day)
        val today = CalendarDay.today()
        bToday = date.year == today.year && date.month == today.month && date.day == today.day
        if (bToday) {
            fl_time_tab.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the time tabs but keeps their space, so the layout below does not
            // shift.
            fl_time_tab.visibility = View.INVISIBLE
        }
        // A new date reloads from page 0, with hourly data when today is picked under the 1h or
        // 12h tab.
        if (bToday && currentTimeType != 0) {
            requestHourData(currentTimeType, 0)
        } else {
            requestDayData(dayFilterFormat.format(selectedDate!!.time), 0)
        }
    }

    /**
     * Updates the date header, marks a load in progress and resets paging on page 0. It then asks
     * the presenter for that day and page.
     */
    private fun requestDayData(date: String, page: Int) {
        tvDate.text = DateUtils.formatChineseYMD(selectedDate!!.time)
        isLoadingList = true
        if (page == 0) {
            currentPage = 0
        }
        mPresenter!!.getWaterHistory(date, page)
    }

    private fun requestHourData(timeType: Int, page: Int) {
        tvDate.text = DateUtils.formatChineseYMD(selectedDate!!.time)
        isLoadingList = true
        if (page == 0) {
            currentPage = 0
        }
        // endTime is renewed for each first-page request and kept while paging, so later pages
        // share the same window end.
        if (page == 0 || endTime == null) endTime = Calendar.getInstance()

        // The window is endTime minus 12 hours, 1 hour or, for any other type, 24 hours, then
        // clamped to today's midnight. For example, with endTime at 05:30 the 12h tab starts at
        // 17:30 the day before, which is clamped to 00:00, while the 1h tab starts at 04:30.
        var startTime = Calendar.getInstance()
        //最早从00:00-00:00.000请求
        val todayMinCalendar = Calendar.getInstance()
        todayMinCalendar.set(Calendar.HOUR_OF_DAY, 0)
        todayMinCalendar.set(Calendar.MINUTE, 0)
        todayMinCalendar.set(Calendar.SECOND, 0)
        todayMinCalendar.set(Calendar.MILLISECOND, 0)

        when (timeType) {
            1 -> {
                // The product 12*60*60*1000 = 43,200,000 fits in an Int and is subtracted from a
                // Long, so the result is in milliseconds.
                startTime.timeInMillis = endTime!!.timeInMillis - 12 * 60 * 60 * 1000
            }
            2 -> {
                startTime.timeInMillis = endTime!!.timeInMillis - 60 * 60 * 1000
            }
            else -> {
                startTime.timeInMillis = endTime!!.timeInMillis - 24 * 60 * 60 * 1000
            }
        }
        // todayMinCalendar is built from the current time, not from selectedDate, so the clamp
        // assumes the selected day is today.
        if (startTime.before(todayMinCalendar)) {
            startTime = todayMinCalendar
        }
        mPresenter!!.getWaterHourHistory(timeFilterFormat.format(startTime.time), timeFilterFormat.format(endTime!!.time), page)
    }


    override fun setWaterHistory(date: String, result: List<IotWaterHistoryModel>?) {
        // Answers for a day other than the one now selected are ignored.
        if (date != dayFilterFormat.format(selectedDate!!.time)) {
            return
        }
        setData(result)
    }

    override fun setWaterHourHistory(startTime: String, endTime: String, result: List<IotWaterHistoryModel>?) {
        // Hourly answers go straight to setData, with no check against the current selection.
        setData(result)
    }

    private fun setData(result: List<IotWaterHistoryModel>?) {
        isLoadingList = false
        // currentPage below 1 marks a first page. The list is replaced, the chart rebuilt and the
        // adapter reset, and the no-data panel follows whether this answer was empty.
        if (currentPage < 1) {
            currentDataArray.clear()
            if (!result.isNullOrEmpty()) currentDataArray.addAll(result)
            refreshShowData()
            recordAdapter.setNewData(currentDataArray)
            if (result.isNullOrEmpty()) {
                llNoData.visibility = View.VISIBLE
                llData.visibility = View.GONE
            } else {
                llNoData.visibility = View.GONE
                llData.visibility = View.VISIBLE
            }
        } else {
            // Later pages only extend the list and the adapter. The chart is not rebuilt here,
            // since it draws only the first MAX_BAR_COUNT records.
            val originSize = currentDataArray.size
            if (!result.isNullOrEmpty()) {
                currentDataArray.addAll(result)
                // currentPage above 0 means an earlier non-empty answer filled the list, so
                // originSize - 1 is a valid index. It gives the date of the last record held
                // before this page.
                val destDate = currentDataArray[originSize - 1].date
                recordAdapter.addData(result, destDate)
            }
        }
        if (!result.isNullOrEmpty())
            // Only non-empty answers advance the page. After an empty first page, the next answer
            // still lands in the replace branch.
            currentPage++
    }


    //refresh bar chart data
    private fun refreshShowData() {
        // In each array, index 2 caps the drawn bar height and index 3 is the threshold above
        // which the text becomes "> threshold". Types 2 and 3 share the TDS values.
        val defaultYValues_TOC = arrayOf(1f, 5f, 10f, 5f)
        val defaultYValues_COD = arrayOf(0.8f, 2.3f, 5f, 5f)
        val defaultYValues_TDS = arrayOf(500f, 1000f, 2000f, 1000f)

        val defaultYValues = when (currentShowType) {
            0 -> {
                defaultYValues_TOC
            }
            1 -> {
                defaultYValues_COD
            }
            else -> {
                defaultYValues_TDS
            }
        }
        // Takes up to MAX_BAR_COUNT records and reverses them, so the list's first record becomes
        // the last real bar.
        val showData = currentDataArray.subList(0, MAX_BAR_COUNT.coerceAtMost(currentDataArray.size))
        val historyData = showData.reversed()
        //set data
        val yVals1 = ArrayList<BarEntry>()
        var yUpper: Float
        var dataLevel: Int
        var displayStr: String
        var model: IotWaterHistoryModel
        val maxLen = MAX_BAR_COUNT
        // Slots at or beyond the record count become placeholders. With 7 records, bars 0 to 6 are
        // real and bars 7 to 19 have height 0.
        val dataIndexOffsetLen = if (historyData.size > MAX_BAR_COUNT) 0 else currentDataArray.size
        for (i in 0 until maxLen) {
            if (i > dataIndexOffsetLen - 1) {
                // A placeholder has an empty model, level 1 (green), the text "0" and no marker
                // drawable.
                model = IotWaterHistoryModel()
                dataLevel = 1
                yUpper = 0f
                displayStr = "0"
                yVals1.add(MyBarEntry(i.toFloat(), yUpper, displayStr, model, dataLevel))
            } else {
                model = historyData[i]
                // The y value and the level come from the fields matching the selected
                // measurement.
                yUpper = when (currentShowType) {
                    0 -> model.ftoc
                    1 -> model.fcod
                    2 -> model.ftds
                    else -> model.tds
                }
                dataLevel = when (currentShowType) {
                    0 -> model.ftocLevel
                    1 -> model.fcodLevel
                    2 -> model.ftdsLevel
                    else -> model.tdsLevel
                }
                // For TOC, a value of 7 exceeds 5, so its text is "> " followed by 5 with one
                // decimal, while its bar stays 7 high. A value of 12 gets the same text, and its
                // bar is capped at 10.
                displayStr = if (yUpper > defaultYValues[3])
                    "> " + if (currentShowType > 1) NumberUtils.formatZeroDecimal(defaultYValues[3]) else NumberUtils.formatOneDecimal(defaultYValues[3])
                else {
                    if (currentShowType > 1) NumberUtils.formatZeroDecimal(yUpper) else NumberUtils.formatOneDecimal(yUpper)
                }
                //set marker view background
                val markerDrawable = getMarkerViewDrawable(dataLevel)
                // The entry keeps the capped height for drawing, but also the record, the text and
                // the level for the axis labels, bar colors and marker.
                yVals1.add(MyBarEntry(i.toFloat(), minOf(defaultYValues[2], yUpper), displayStr, model, dataLevel, markerDrawable))
            }
        }
        // An existing data set is reused. setValues also refreshes the copy that getColor reads,
        // and the chart is then notified and redrawn.
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            val set1 = barChart.data.getDataSetByIndex(0) as MyBarDataSet
            set1.values = yVals1
            barChart.data.notifyDataChanged()
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        } else {
            val set1 = MyBarDataSet(yVals1, "", chartColors)
            set1.setDrawIcons(false)
            set1.setDrawValues(false)
            // MyBarDataSet overrides getColor, so these colors are never drawn. Their count of
            // three still makes the renderer take its per-bar color path.
            set1.setColors(Color.RED, Color.YELLOW, Color.BLUE)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Each bar spans 0.45 of the one-unit gap between neighbouring x positions.
            data.barWidth = 0.45f
            data.setValueTextColor(Color.TRANSPARENT)
            barChart.data = data
            barChart.barData.barWidth
            data.isHighlightEnabled = true
            // An alpha of 1 out of 255 makes the highlight overlay nearly invisible.
            set1.highLightAlpha = 1
        }
    }


    //定义自己的柱状图示
    class MyBarDataSet(private var valList: List<BarEntry>, label: String, private val colors: Array<Int>) : BarDataSet(valList, label) {
        /**
         * Colors each bar by the level stored in its MyBarEntry, falling back to the base colors
         * when there are no entries.
         */
        override fun getColor(index: Int): Int {
            return if (valList.isNullOrEmpty()) super.getColor(index) else when ((valList[index] as MyBarEntry).level) {
                1 -> colors[0]
                2 -> colors[1]
                else -> colors[2]
            }
        }

        override fun setValues(values: MutableList<BarEntry>) {
            super.setValues(values)
            // The local copy must follow every value swap, otherwise getColor would read levels
            // from the old entries.
            valList = values
        }

        override fun getEntryIndex(e: BarEntry?): Int {
            return super.getEntryIndex(e)
        }
    }

    // draws bars with rounded tops
    class MyBarChartRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) : BarChartRenderer(chart, animator, viewPortHandler) {

        /**
         * Repeats the library's usual bar pipeline: phases, inversion and width go into the
         * buffer, which is then fed and converted to pixels. Only the fill is replaced, with a
         * rounded path.
         */
        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans = mChart.getTransformer(dataSet.axisDependency)
            mBarBorderPaint.color = dataSet.barBorderColor
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)
            val drawBorder = dataSet.barBorderWidth > 0f
            val phaseX = mAnimator.phaseX
            val phaseY = mAnimator.phaseY

            // initialize the buffer
            val buffer = mBarBuffers[index]
            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
            val barData = mChart.barData
            buffer.setBarWidth(barData.barWidth)
            buffer.feed(dataSet)
            trans.pointValuesToPixel(buffer.buffer)
            // With one color set, the paint is set once. Otherwise each bar asks getColor with its
            // own index.
            val isSingleColor = dataSet.colors.size == 1
            if (isSingleColor) {
                mRenderPaint.color = dataSet.color
            }
            var j = 0
            // The buffer holds four floats per bar (left, top, right, bottom), so j moves in steps
            // of 4 and j / 4 is the bar index.
            while (j < buffer.size()) {
                // Bars whose right edge lies left of the viewport are skipped. Drawing stops at
                // the first bar whose left edge lies right of it.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                    j += 4
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
                if (!isSingleColor) {
                    // Set the color for the currently drawn value.
                    mRenderPaint.color = dataSet.getColor(j / 4)
                }
                if (dataSet.gradientColor != null) {
                    val gradientColor = dataSet.gradientColor
                    // The gradient runs vertically from the bar's bottom (j + 3) to its top (j +
                    // 1).
                    mRenderPaint.shader = LinearGradient(
                            buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j],
                            buffer.buffer[j + 1], gradientColor.startColor,
                            gradientColor.endColor, Shader.TileMode.MIRROR)
                }
                if (dataSet.gradientColors != null) {
                    val gradientColor = dataSet.getGradientColor(j / 4)
                    mRenderPaint.shader = LinearGradient(
                            buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j],
                            buffer.buffer[j + 1], gradientColor.startColor,
                            gradientColor.endColor, Shader.TileMode.MIRROR)
                }

                // bar with a rounded top
                val r = RectF(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3])

                val p = Path()
                // The radius is half the bar width, so the arc is a semicircle whose diameter is
                // the bar's width. For a bar 30 px wide with top 100 and bottom 300, the dome
                // spans y 100 to 115 and the rectangle runs from 115 to 300.
                val round = r.width() / 2
                p.addArc(RectF(r.left, r.top, r.right, r.top + 2 * round), 180f, 180f)
                p.addRect(r.left, r.top + round, r.right, r.bottom, Path.Direction.CCW)
                c.drawPath(p, mRenderPaint)

                if (drawBorder) {
                    // The border follows the square outline from the buffer, not the rounded path.
                    c.drawRect(
                            buffer.buffer[j],
                            buffer.buffer[j + 1],
                            buffer.buffer[j + 2],
                            buffer.buffer[j + 3],
                            mBarBorderPaint)
                }
                j += 4
            }
        }
    }

}
