/*
 * Shows one day's water-quality history as a paged record list and a grouped bar chart of up to
 * MAX_BAR_COUNT records. initViews sets up the date picker, chart and list, then asks the
 * presenter for page 0 of the selected day. The presenter answers through setWaterHistory, which
 * passes results to setData: page 0 replaces the list and rebuilds the chart in refreshShowData,
 * and later pages, requested by the scroll listener, are appended to the list only. currentPage,
 * isLoadingList, selectedDate and currentDataArray are shared between these steps.
 * MyBarChartRenderer draws each bar with a semicircular top.
 */
package org.telvemex.cxj.mvp.home.history

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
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
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.HistoryContact
import org.telvemex.cxj.injector.components.DaggerHistoryComponent
import org.telvemex.cxj.injector.modules.HistoryModule
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.cxj.presenter.HistoryPresenter
import org.telvemex.cxj.view.CalendarPickerDialog
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.DateUtils
import org.telvemex.library.comm.utils.NumberUtils
import org.telvemex.library.comm.widget.LinearSpaceDecoration
import org.telvemex.library.model.IotWaterHistoryModel
import org.telvemex.library.widget.chart.ZeroHiddenBarChart
import org.telvemex.library.widget.setOnSafeClickListener

class HistoryFragment : BaseFragment<HistoryPresenter>(), HistoryContact.View {

    companion object {
        /**
         * Used only in the scroll listener's end-of-data test; the request itself sends only a
         * date string and a page index.
         */
        const val PAGE_SIZE = 20
        /**
         * Mutable companion value shared by every instance; it sets the bar slot count, the valid
         * x-axis label positions and the x-axis maximum.
         */
        var MAX_BAR_COUNT = 6
        fun getInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }

    /**
     * Index of the next page to request. It is reset to 0 by a page-0 request and incremented only
     * when a page returns records.
     */
    private var currentPage = 0
    /**
     * Set by requestDayData and cleared by setData; while it is true the scroll listener requests
     * nothing.
     */
    private var isLoadingList = false

    @Inject
    lateinit var recordAdapter: HistoryAdapter
    /**
     * The same list instance is handed to the adapter, and setData mutates it in place.
     */
    private var currentDataArray: ArrayList<IotWaterHistoryModel> = arrayListOf()
    /**
     * Passed to the calendar dialog every time it opens.
     */
    private val dotMap: MutableMap<CalendarDay, Int> = mutableMapOf()

    /**
     * Nullable, but the code dereferences it with !!; only the date listener recreates it when it
     * is null.
     */
    private var selectedDate: Calendar? = Calendar.getInstance()
    private var endTime = Calendar.getInstance()
    /**
     * Formats the x-axis labels as hour:minute. The language check picks the locale.
     */
    private val oneHourDateFormat =
        SimpleDateFormat("HH:mm", if (CommonUtil.isChinaLanguage()) Locale.CHINESE else Locale.ENGLISH)
    private val dateFormat =
        SimpleDateFormat("ah", if (CommonUtil.isChinaLanguage()) Locale.CHINESE else Locale.ENGLISH)
    /**
     * The yyyy-MM-dd key sent to the presenter and compared in setWaterHistory. Its fixed English
     * locale keeps both strings identical.
     */
    private val dayFilterFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val timeFilterFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_history
    }

    override fun initInjector() {
        DaggerHistoryComponent.builder()
            .appComponent(deskComponent)
            .historyModule(HistoryModule(this))
            .build().inject(this)
    }

    override fun initViews() {
        initToolBar(R.string.cxj_menu_device_record_history)
        // Opens the picker at the current selection, or at now if there is none. Its listener
        // reloads page 0 for the picked day.
        requireView().findViewById<Button>(R.id.btnDate).setOnSafeClickListener {
            childFragmentManager.let {
                CalendarPickerDialog.getInstance(
                    selectedDate?.time ?: Calendar.getInstance().time,
                    dotMap, onDateChangedListener
                ).show(
                    it,
                    "Calendar"
                )
            }
        }
        initChart()
        initRecycleView()

        // Runs after initChart and initRecycleView because setData writes to both the chart and
        // the adapter.
        requestDayData(dayFilterFormat.format(selectedDate!!.time), 0)
    }


    private fun initChart() {
        this.requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).let { chart ->
            chart.setNoDataText(getString(R.string.no_data))
            chart.setNoDataTextColor(this.resources.getColor(R.color.cxjMajorColor))
            chart.setDrawBarShadow(false)
            chart.axisRight.isEnabled = false
            chart.setDrawValueAboveBar(false)
            chart.setDrawMarkers(true)
            chart.description.isEnabled = false
            chart.legend.isEnabled = false
            chart.legend.textColor = resources.getColor(R.color.cxj_history_legend_text_color)
            chart.isScaleEnabled = false
            // Bar values are turned off per data set, so this limit has no visible effect here.
            chart.setMaxVisibleValueCount(60)
            chart.setPinchZoom(false)
            chart.setDrawGridBackground(false)
            chart.extraTopOffset = (Utils.convertDpToPixel(10f))
            val xAxis: XAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.textColor = resources.getColor(R.color.cxjMajorColor)
            // With granularity 1 and centred labels, group i spans x from i to i+1, and its label
            // sits near i+0.5.
            xAxis.granularity = 1.0f
            xAxis.axisMinimum = 0f
            xAxis.isCenterAxisLabels = true
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Truncating the label value gives the group index. The label is read from the
                    // matching entry of the first data set, and it is empty when that record has
                    // no date.
                    val position = value.toInt()
                    return if (position in 0 until MAX_BAR_COUNT) {
                        val data = requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart)
                        ((((data.data as BarData).getDataSetByIndex(0) as BarDataSet)
                            .values[position] as MyBarEntry).data as IotWaterHistoryModel).date?.let { getXAxiasFormatLabel(it) }
                            ?: ""
                    } else {
                        ""
                    }
                }
            }
            this.requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart)
                .axisLeft.let { leftAxis ->
                    leftAxis.setDrawAxisLine(false)
                    // Forces exactly five evenly spaced labels from 0 to the top of the axis.
                    leftAxis.setLabelCount(5, true)
                    leftAxis.textColor = xAxis.textColor
                    leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                    // Adds 15 percent headroom above the tallest bar.
                    leftAxis.spaceTop = 15f
                    leftAxis.axisMinimum = 0f
                }
            // Replaces the default renderer so that bars get rounded tops, and attaches the marker
            // shown on touch.
            chart.apply {
                /**设置自定义渲染器 */
                this.renderer = MyBarChartRenderer(
                    this as BarDataProvider,
                    this.animator,
                    this.viewPortHandler
                )
                /**设置MakerView */
                this.marker = XYMarkerView(this@HistoryFragment.mContext, this as BarChart)
            }
        }
    }

    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            linearLayoutManager
        // Lets the list scroll together with its parent instead of handling nested scrolling
        // itself.
        requireView().findViewById<RecyclerView>(R.id.recycleView).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter =
            recordAdapter
        requireView().findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(
            LinearSpaceDecoration(
                LinearLayoutManager.VERTICAL,
                10
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Updated on each scroll and read when scrolling stops, to tell whether the last
                // row is visible.
                private var lastVisibleItemPosition = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // 当不滚动时
                    if (!isLoadingList && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val totalItemCount = recordAdapter.itemCount

                        // 判断是否滚动到底部
                        if (lastVisibleItemPosition == totalItemCount - 1) {//加载更多
                            // Example: with 21 items the last index is 20, and 20 % 20 == 0, so a
                            // request is made. With 15 items, 14 % 20 is not 0, so nothing is
                            // requested.
                            if ((totalItemCount - 1) % PAGE_SIZE == 0) {//说明还有更多数据
                                // Requests currentPage, which setData has already advanced past
                                // the last page that returned records.
                                requestDayData(dayFilterFormat.format(selectedDate!!.time),currentPage)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                }
            })
        // At this point the array is still empty, so the no-data panel shows until the first
        // answer arrives.
        recordAdapter.setNewData(currentDataArray)
        if (currentDataArray.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llNoData).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llData).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llNoData).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llData).visibility = View.VISIBLE
        }
    }

    /**
     * 请求某天的数据
     */
    private fun requestDayData(dateStr: String,page:Int) {
        // The header shows selectedDate, not dateStr, so both must describe the same day.
        requireView().findViewById<TextView>(R.id.tvDate).text =
            DateUtils.formatChineseYMD(selectedDate!!.time)
        isLoadingList = true
        // Resetting to 0 makes setData take its replace branch instead of appending.
        if(page==0){
            currentPage=0
        }
        // Requires that the presenter was injected; the answer comes back through setWaterHistory.
        mPresenter!!.getWaterHistory(dateStr, page)
    }

    override fun setWaterHistory(date: String, result: List<IotWaterHistoryModel>?) {
        // Answers for a day other than the one now selected are ignored.
        if (date != dayFilterFormat.format(selectedDate!!.time)) {
            return
        }
        setData(result)
    }


    /**
     * 显示请求到的历史数据
     */
    private fun setData(result: List<IotWaterHistoryModel>?) {
        // Clearing the flag here lets the scroll listener ask for the next page.
        isLoadingList = false
        if (currentPage < 1) {
            currentDataArray.clear()
            if (!result.isNullOrEmpty()) {
                currentDataArray.addAll(result)
            }
            // The chart is rebuilt only from a first page, so appended pages never change the
            // bars.
            refreshShowData()
            recordAdapter.setNewData(currentDataArray)
            if (result.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.llNoData).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llData).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvFilterTds).text = ""
                requireView().findViewById<TextView>(R.id.tvOriTds).text = ""
            }else{
                requireView().findViewById<LinearLayout>(R.id.llNoData).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llData).visibility = View.VISIBLE
                // The summary values come from result[0], the first record of the day's first
                // page, with no decimals.
                requireView().findViewById<TextView>(R.id.tvFilterTds).text = NumberUtils.formatZeroDecimal(result[0].rFtds)
                requireView().findViewById<TextView>(R.id.tvOriTds).text = NumberUtils.formatZeroDecimal(result[0].rTds)
            }
        } else {
            // currentPage is at least 1 here only after a non-empty page, so lastIndex is at least
            // 1. The date of the last record already shown is passed along with the appended page.
            var lastIndex  = currentDataArray.size
            if (!result.isNullOrEmpty()) {
                currentDataArray.addAll(result)
                recordAdapter.addData(result,currentDataArray[lastIndex-1].date)
            }
        }
        // An empty page leaves currentPage unchanged, so the next scroll to the bottom asks for
        // the same page again.
        if(!result.isNullOrEmpty()){
            this.currentPage++
        }
    }

    /**
     *根据当前数据刷新图表
     */
    private fun refreshShowData() {
        // Takes the first min(MAX_BAR_COUNT, size) records and reverses them. Example: with
        // records A, B, C, slots 0 to 2 get C, B, A.
        val anchors = currentDataArray.subList(0, Math.min(MAX_BAR_COUNT, currentDataArray.size)).reversed()
        val yVals0: ArrayList<BarEntry> = arrayListOf()
        val yVals1: ArrayList<BarEntry> = arrayListOf()
        val count = MAX_BAR_COUNT
        // subList caps anchors at MAX_BAR_COUNT, so this always yields currentDataArray.size. With
        // 20 records all six slots use anchors; with 3, slots 3 to 5 are placeholders.
        val validDataCount = if (anchors.size > MAX_BAR_COUNT) 0 else currentDataArray.size

        for (i in 0 until count) {
            // Slots past the real records get zero-height placeholder entries, which keeps both
            // data sets at exactly MAX_BAR_COUNT entries.
            if (i > validDataCount - 1) {
                val itemData = IotWaterHistoryModel()
                yVals0.add(
                    MyBarEntry(
                        i.toFloat(),
                        0f,
                        "0",
                        itemData,
                        resources.getDrawable(R.drawable.bg_cxj_history_filter_markerview),
                        resources.getColor(R.color.cxj_history_filter_tds_color)
                    )
                )
                yVals1.add(
                    MyBarEntry(
                        i.toFloat(),
                        0f,
                        "0",
                        IotWaterHistoryModel(),
                        resources.getDrawable(R.drawable.bg_cxj_history_orig_markerview),
                        resources.getColor(R.color.cxj_history_ori_tds_color)
                    )
                )
            } else {
                // Each real slot puts the record's rFtds in set0 and its rTds in set1. Both
                // entries carry the record, which the x-axis formatter reads back.
                val itemData = anchors[i]
                val filterWater = itemData.rFtds
                val orginWater = itemData.rTds
                yVals0.add(
                    MyBarEntry(
                        i.toFloat(),
                        filterWater,
                        NumberUtils.formatZeroDecimal(filterWater),
                        itemData,
                        resources.getDrawable(R.drawable.bg_cxj_history_filter_markerview),
                        resources.getColor(R.color.cxj_history_filter_tds_color)
                    )
                )
                yVals1.add(
                    MyBarEntry(
                        i.toFloat(),
                        orginWater,
                        NumberUtils.formatZeroDecimal(orginWater),
                        itemData,
                        resources.getDrawable(R.drawable.bg_cxj_history_orig_markerview),
                        resources.getColor(R.color.cxj_history_ori_tds_color)
                    )
                )
            }
        }
        //创建并设置BarDataSet
        val set0 = BarDataSet(
            yVals0,
            resources.getString(R.string.cxj_monitor_tds_filter_water)
        ).apply {
            setDrawIcons(false)
            setDrawValues(false)//去除柱形图柱子上方的Value的显示标签
            // An alpha of 0 makes touch highlighting invisible on the bars.
            highLightAlpha = 0//去除高亮选中颜色
            color = resources.getColor(R.color.cxj_history_filter_tds_color)
            // A single colour makes the renderer take its isSingleColor branch.
            setColors(resources.getColor(R.color.cxj_history_filter_tds_color))
        }
        val dataSets = mutableListOf<IBarDataSet>().apply {
            add(set0)
        }

        val set1 = BarDataSet(
            yVals1,
            resources.getString(R.string.cxj_monitor_tds_ori_water)
        ).apply {
            setDrawIcons(false)
            setDrawValues(false)//去除柱形图柱子上方的Value的显示标签
            highLightAlpha = 0//去除高亮选中颜色
            color = resources.getColor(R.color.cxj_history_ori_tds_color)
            setColors(resources.getColor(R.color.cxj_history_ori_tds_color))

        }
        //add the dataset
        dataSets.add(set1)


        //create a data object with the data sets
        val data = BarData(dataSets).apply {
            // Each bar is 0.15 x-units wide.
            barWidth = 0.15f
        }

        this.requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).data = data

        // 根据柱子组数设置X轴最大值
        val groupSpace = 0.5f
        val barSpace = 0.1f

        // The group width is 2 × (0.15 + 0.1) + 0.5 = 1.0, so the axis ends at 6 for six groups.
        requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).xAxis.axisMaximum =
            0f + (requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).data.getGroupWidth(
                groupSpace,
                barSpace
            ) * MAX_BAR_COUNT)
        // Places each set0/set1 pair side by side from x = 0. This relies on both sets having
        // equal entry counts and on barWidth already being set.
        data.groupBars(0f, groupSpace, barSpace)
        // Forces a redraw with the new data.
        requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).invalidate()

    }


    private val onDateChangedListener =
        OnDateSelectedListener { _, date, _ ->
            if (selectedDate == null) {
                selectedDate = Calendar.getInstance()
            }
            // The code subtracts 1 from the picker's month before passing it to Calendar, which
            // counts months from zero.
            selectedDate!!.set(date.year, date.month - 1, date.day)
            // Page 0 makes the reload replace the list and the chart for the new day.
            requestDayData(dayFilterFormat.format(selectedDate!!.time), 0)
        }

    fun getXAxiasFormatLabel(date: Date): String {
        return oneHourDateFormat.format(date)
    }

    /**
     * Follows BarChartRenderer's per-data-set drawing, but draws each bar as a path with a
     * semicircular top.
     */
    class MyBarChartRenderer(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) :
        BarChartRenderer(chart, animator, viewPortHandler) {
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
            buffer.setBarWidth(mChart.barData.barWidth)
            buffer.feed(dataSet)
            trans.pointValuesToPixel(buffer.buffer)
            val isSingleColor = dataSet.colors.size == 1
            if (isSingleColor) {
                mRenderPaint.color = dataSet.color
            }
            var j = 0
            while (j < buffer.size()) {
                // Bars whose right edge lies left of the viewport are skipped. Because bars come
                // in x order, the loop stops at the first bar whose left edge lies past the right
                // edge.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                    j += 4
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                    break
                }
                if (!isSingleColor) {
                    // Set the color for the currently drawn value. If the index is
                    // out of bounds, reuse colors.
                    mRenderPaint.color = dataSet.getColor(j / 4)
                }
                val gradientColor = dataSet.gradientColor
                if (gradientColor != null) {
                    mRenderPaint.shader = LinearGradient(
                        buffer.buffer[j],
                        buffer.buffer[j + 3],
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        gradientColor.startColor,
                        gradientColor.endColor,
                        Shader.TileMode.MIRROR
                    )
                }
                // If both kinds of gradient are set, this per-bar gradient replaces the shader set
                // just above.
                if (dataSet.gradientColors != null) {
                    mRenderPaint.shader = LinearGradient(
                        buffer.buffer[j],
                        buffer.buffer[j + 3],
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        dataSet.getGradientColor(j / 4).startColor,
                        dataSet.getGradientColor(j / 4).endColor,
                        Shader.TileMode.MIRROR
                    )
                }

                /**
                 * 使用路径绘制顶部为半圆的柱子
                 */
                val rect = RectF(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3]
                )
                val path = Path()
                // Example: a bar 20 px wide with its top at 100 gets an arc inside the box from
                // 100 to 120, which draws the upper half. The rectangle body then starts at 110.
                val radius = rect.width() / 2.0f
                path.addArc(
                    RectF(
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.top + radius * 2.0f
                    ),
                    180f,
                    180f
                )
                // Fills the rest of the bar, from the arc's centre line down to the bottom.
                path.addRect(
                    rect.left,
                    rect.top + radius,
                    rect.right,
                    rect.bottom,
                    Path.Direction.CCW
                )
                c.drawPath(path, mRenderPaint)
                // The border is a plain rectangle, so it does not follow the rounded top.
                if (drawBorder) {
                    c.drawRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        mBarBorderPaint
                    )
                }
                // Moves on to the next bar's four values.
                j += 4
            }
        }
    }
}
