/*
 * Shows water test history as a paged list and a bar chart of one chosen measure, filtered by city
 * and optionally by a chosen day. Requests go to the injected presenter, which answers through
 * setHistoryList and setDayHasRecord. setHistoryList fills currentDataArray and the list, and
 * setDayHasRecord fills dotMap for the calendar dialog. refreshShowData turns currentDataArray,
 * currentShowType and selectedAddressPosition into bar entries, which MyBarDataSet colors by
 * thresholds and MyBarChartRenderer draws with rounded tops. The spinner and chart must be set up
 * before the first type click, because refreshShowData reads the adapter, colors and marker they
 * create.
 */
package org.telvemex.pen.mvp.history

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_pen_history.*
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.widget.LinearSpaceDecoration
import org.telvemex.library.model.Page
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.chart.ZeroHiddenBarChart
import org.telvemex.library.widget.magicindicator.buildins.UiUtil
import org.telvemex.pen.PenApplication
import org.telvemex.pen.R
import org.telvemex.pen.contact.HistoryContact
import org.telvemex.pen.injector.component.DaggerHistoryComponent
import org.telvemex.pen.injector.modules.HistoryModules
import org.telvemex.pen.mvp.base.BaseFragment

class HistoryFragment : BaseFragment<HistoryPresenter>(), HistoryContact.View {
    
    /**
     * Null until a day is picked in the calendar, and while null requests send -1 for year, month
     * and day.
     */
    private var selectedDate: Calendar? = null
    /**
     * Zero-based index of the last page received; 0 means the list holds only the first page.
     */
    private var currentPage = 0
    /**
     * Index into typeViewArray and showTypeTitle: 0 score, 1 TOC, 2 TDS, 3 turbidity, anything
     * else COD.
     */
    private var currentShowType = 0
    
    //一页20条数据
    companion object{
          const val PAGE_SIZE = 20
    }
    
    /**
     * Page count reported by the last response; the scroll listener asks for more only while
     * currentPage is below totalPage - 1.
     */
    private var totalPage = 1
    /**
     * Set when a request starts and cleared in setHistoryList, so an idle scroll at the list end
     * cannot send a second request for the same page.
     */
    private var isLoadingList = false
    /**
     * Green, yellow and red in that order, indexed by MyBarDataSet.getColor.
     */
    private lateinit var chartColors: Array<Int>
    /**
     * Position 0 means no filter; other entries are matched as substrings of each record's address
     * in refreshShowData.
     */
    private val addressList = if (CommonUtil.isChinaLanguage()) arrayOf("所有", "南京", "成都") else arrayOf("all", "Nanjing", "Chengdu")
    private var selectedAddressPosition = 0
    private val currentDataArray = arrayListOf<TapWaterRecord>()
    private lateinit var showTypeTitle: Array<String>
    private lateinit var typeViewArray: Array<RelativeLayout>
    /**
     * Per-day level from setDayHasRecord, handed to the calendar dialog each time it opens.
     */
    private val dotMap = mutableMapOf<CalendarDay, Int>()
    
    private lateinit var addressAdapter: ArrayAdapter<String>
    @Inject
    lateinit var recordAdapter: HistoryAdapter
    
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_history
    }
    
    override fun initInjector() {
        DaggerHistoryComponent
                .builder()
                .penAppComponent(PenApplication.instance.penAppComponent)
                .historyModules(HistoryModules(this))
                .build().inject(this)
    }
    
    /**
     * Order matters: initSpinner and initChart create addressAdapter, chartColors and the marker
     * that refreshShowData uses, so they run before the first performClick.
     */
    override fun initViews() {
    
        
        showTypeTitle = arrayOf(
            resources.getString(R.string.pen_score),
            resources.getString(R.string.pen_toc),
            resources.getString(R.string.pen_tds),
            resources.getString(R.string.pen_ntu),
            resources.getString(R.string.pen_cod)
        )
        typeViewArray = arrayOf(
            rlScore,
            rlToc,
            rlTds,
            rlNtu,
            rlCod
        )
        typeViewArray.forEach { layout ->
            layout.setOnSafeClickListener(typeClickListener)
        }
    
        initSpinner()
        initChart()
        initRecycleView()
        // Selects the score tab, which draws 20 empty bars while currentDataArray is still empty.
        typeViewArray[0].performClick()
        btnDate.setOnSafeClickListener {
            
            
            // Opens on the chosen day, or on today when no day has been chosen yet.
            CalendarPickerDialog.getInstance(
                selectedDate?.time ?: Calendar.getInstance().time,
                dotMap,
                onDateChangedListener
            ).show(childFragmentManager, "Calendar")
            
        }
        requestAllDayHasData()
        // With no date chosen this asks for page 0 of PAGE_SIZE records.
        requestDayData(0)
        
    }
    
    private fun initChart() {
        barChart.setNoDataText(getString(R.string.no_data))
        barChart.setNoDataTextColor(resources.getColor(R.color.penMajorColor))
        barChart.setDrawBarShadow(false)
        barChart.axisRight.isEnabled = false
        barChart.setDrawValueAboveBar(false)
        barChart.setDrawMarkers(true)
        barChart.description.isEnabled = false
        barChart.legend.isEnabled = false
        barChart.setScaleEnabled(false)
        barChart.setMaxVisibleValueCount(60)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = resources.getColor(R.color.penMajorColor)
        xAxis.granularity = 1f
        // 20 labels match the PAGE_SIZE bars that refreshShowData builds.
        xAxis.labelCount = 20
        val leftAxis = barChart.axisLeft
        leftAxis.setLabelCount(8, false)
        leftAxis.textColor = xAxis.textColor
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        leftAxis.axisMinimum = 0f
        chartColors =
            arrayOf(mContext.resources.getColor(R.color.penTargetGreen), mContext.resources.getColor(R.color.penTargetYellow), mContext.resources.getColor(R.color.penTargetRed))
        // Replaces the default renderer so bars are drawn with rounded tops.
        barChart.renderer = MyBarChartRenderer(barChart, barChart.animator, barChart.viewPortHandler)
        val mv = XYMarkerView(mContext, barChart)
        barChart.marker = mv
        
    }
    
    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        recycleView.layoutManager = linearLayoutManager
        recycleView.isNestedScrollingEnabled = false
        recycleView.adapter = recordAdapter
        
        // Separates list items with LinearSpaceDecoration (arguments 1, 10).
        recycleView.addItemDecoration(LinearSpaceDecoration(1, 10))
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItemPosition = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads the next page only when scrolling stops with the last item visible, no
                // request is in flight and pages remain.
                if (!isLoadingList && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == recordAdapter.itemCount - 1
                    && currentPage < totalPage - 1
                ) {
                    requestDayData(currentPage + 1)
                }
            }
            
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Tracked on each scroll because onScrollStateChanged gets no position of its own.
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            }
        })
    }
    
    private fun initSpinner() {
        spAddress.setPopupBackgroundResource(R.drawable.shape_pen_spinner)
        addressAdapter = ArrayAdapter(
            mContext,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            addressList
        )
        spAddress.adapter = addressAdapter
        selectedAddressPosition = 0
        spAddress.setSelection(selectedAddressPosition)
        spAddress.onItemSelectedListener = addressSelectedListener
        spAddress.post(Runnable {
            // Width and height are known only after layout, so the drop-down is sized in a posted
            // runnable, just under the spinner and as wide as it.
            spAddress.dropDownVerticalOffset = spAddress.height - UiUtil.dip2px(mContext, 12)
            spAddress.dropDownWidth = spAddress.width
        })
    }
    
    /**
     * Calendar.MONTH is zero-based, hence the plus one; a chosen day asks for up to 9999 records
     * in one page, so paging is only used for the undated list.
     */
    private fun requestDayData(page: Int) {
        isLoadingList = true
        mPresenter?.getHistoryByDay(
            selectedDate?.get(Calendar.YEAR) ?: -1,
            selectedDate?.get(Calendar.MONTH)?.plus(1) ?: -1,
            selectedDate?.get(Calendar.DAY_OF_MONTH) ?: -1,
            page,
            if (selectedDate == null) PAGE_SIZE else 9999
        )
    }
    
    private fun requestAllDayHasData() {
        mPresenter?.getDayHasRecord()
    }
    
    private val typeClickListener = object : OnSafeClickListener {
        override fun onSafeClick(v: View) {
            // Clears any highlighted bar, since a data set index of -1 selects none, so the marker
            // does not show a value from the previous measure.
            barChart.highlightValue(0f, -1)
            typeViewArray.forEachIndexed { index, relativeLayout ->
                if (v.id == relativeLayout.id) {
                    currentShowType = index
                    relativeLayout.setBackgroundResource(R.drawable.drawable_pen_history_checked)
                    refreshShowData()
                } else {
                    relativeLayout.setBackgroundResource(R.drawable.drawable_pen_history_unchecked)
                }
            }
        }
    }
    
    /**
     * Rebuilds the chart for the current measure and city filter; it only reads currentDataArray
     * and does not touch the list adapter.
     */
    private fun refreshShowData() {
        // Each array is read as [color low bound, color high bound, tallest bar height, label
        // cut-off]; for TDS a value of 1500 gives a bar of height 1500, a red color and the label
        // "> 1000.0".
        val standards = when (currentShowType) {
            0 -> arrayOf(5f, 7f, 10f, 10f)
            1 -> arrayOf(1f, 5f, 10f, 5f)
            2 -> arrayOf(500f, 1000f, 2000f, 1000f)
            3 -> arrayOf(0.5f, 3f, 6f, 5f)
            else -> arrayOf(0.8f, 3.8f, 6f, 5f)
        }
        
        // Keeps at most PAGE_SIZE records, then reverses them so the first record in the list
        // becomes the rightmost bar. A non-zero position keeps only records whose address names
        // the city of the spinner text.
        val dataToShow = if (selectedAddressPosition == 0) {
            currentDataArray.subList(0, Math.min(PAGE_SIZE, currentDataArray.size)).reversed()
        } else {
            currentDataArray.filter {
                // The address is compared with the spinner text at the chosen position, so a
                // record with a null address never matches.
                it.address?.contains(addressAdapter.getItem(selectedAddressPosition)!!) == true
            }.let { it.subList(0, Math.min(PAGE_SIZE, it.size)) }.reversed()
        }
        
        // pad with empty bars on both sides so the records sit centered in the chart
        val barEntries = arrayListOf<BarEntry>()
        // Worked case: 7 records leave 13 slots, an odd number, so count drops to 19 and
        // blankCount is 6; i from 0 to 5 and 13 to 18 are blanks and i from 6 to 12 hold the
        // records.
        var count = PAGE_SIZE
        // Cannot exceed PAGE_SIZE after the subList above, so 20 records give blankCount 0 and no
        // padding.
        val blankCount: Int = if (dataToShow.size > PAGE_SIZE) {
            0
        } else {
            if ((PAGE_SIZE - dataToShow.size) % 2 == 0) {
                (PAGE_SIZE - dataToShow.size) / 2
            } else {
                count -= 1
                (PAGE_SIZE - dataToShow.size) / 2
            }
        }
        for (i in 0 until count) {
            if (i < blankCount || i > count - blankCount - 1) {
                // Blank bars get a height of zero and a fresh record dated now, so the marker
                // always has a record to read.
                barEntries.add(MyBarEntry(i.toFloat(), 0f, "0", TapWaterRecord().apply { date = Date() }))
            } else {
                val record = dataToShow[i - blankCount]
                
                val valueOfPen = when (currentShowType) {
                    0 -> record.score
                    1 -> record.toc
                    2 -> record.tds
                    3 -> record.turbidity
                    else -> record.cod
                }.toFloat()
                barEntries.add(
                    MyBarEntry(
                        i.toFloat(),
                        Math.min(standards[2], valueOfPen),
                        if (currentShowType != 0 && valueOfPen > standards[3]) {
                            "> ${standards[3]}"
                        } else {
                            valueOfPen.toString()
                        },
                        record
                    )
                )
            }
        }
        // Later calls update the existing data set in place and notify the chart, instead of
        // building a new BarData each time.
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            (barChart.data.getDataSetByIndex(0) as MyBarDataSet).standards = standards
            (barChart.data.getDataSetByIndex(0) as MyBarDataSet).reverse = currentShowType == 0
            
            (barChart.data.getDataSetByIndex(0) as MyBarDataSet).values = barEntries
            
            barChart.data.notifyDataChanged()
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        } else {
            // First call only: creates the data set and bar data that later calls reuse.
            val dataSet = MyBarDataSet(barEntries, "", chartColors, standards, currentShowType == 0)
            dataSet.setDrawIcons(false)
            dataSet.setDrawValues(false)
            // These colors are used only while the data set is empty; otherwise
            // MyBarDataSet.getColor picks colors from thresholds.
            dataSet.setColors(Color.RED, Color.YELLOW, Color.BLUE)
            
            val dataSetList = arrayListOf<IBarDataSet>(dataSet)
            val barData = BarData(dataSetList)
            barData.setValueTextSize(10f)
            barData.barWidth = 0.45f
            barData.setValueTextColor(Color.TRANSPARENT)
            
            barChart.data = barData
            val max = barChart.barData.barWidth
            barData.isHighlightEnabled = true
            dataSet.setHighLightAlpha(1)
        }
        (barChart.marker as XYMarkerView).title = showTypeTitle[currentShowType]
    }
    
    /**
     * Page numbers below 1 replace the data and refresh the chart and empty view; later pages are
     * appended to the list only, which the chart ignores since it shows at most PAGE_SIZE records.
     */
    override fun setHistoryList(page: Page<TapWaterRecord>) {
        isLoadingList = false
        currentPage = page.page
        totalPage = page.totalPage
        page.apply {
            if (currentPage < 1) {
                currentDataArray.clear()
                currentDataArray.addAll(page.data)
                refreshShowData()
                recordAdapter.setNewData(currentDataArray)
                if (data.isEmpty()) {
                    tvNoData.visibility = View.VISIBLE
                    llData.visibility = View.GONE
                } else {
                    tvNoData.visibility = View.GONE
                    llData.visibility = View.VISIBLE
                }
            } else {
                val oldSize = currentDataArray.size
                currentDataArray.addAll(page.data)
                // Passes the date of the last record held before this page to addData.
                val date = currentDataArray[oldSize - 1].date
                recordAdapter.addData(page.data, date)
                
            }
            
        }
    }
    
    /**
     * Keys are parsed as yyyyMMdd day strings, and values become levels: 8.2 gives 0, 6.0 gives 1
     * and 5.0 or less gives 2.
     */
    override fun setDayHasRecord(map: Map<String, Double>) {
        dotMap.clear()
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        dotMap.putAll(map.map {
            val calendar = Calendar.getInstance()
            calendar.time = simpleDateFormat.parse(it.key)
            CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)) to if (it.value > 7.0) {
                0
            } else if (it.value > 5.0) {
                1
            } else {
                2
            }
        })
    }
    
    
    class MyBarChartRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) : BarChartRenderer(chart, animator, viewPortHandler) {
        /**
         * Follows the base bar drawing loop but replaces each plain rectangle with a path that has
         * a half-round top.
         */
        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans = mChart.getTransformer(dataSet.axisDependency)
            mBarBorderPaint.color = dataSet.barBorderColor
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)
            val drawBorder = dataSet.barBorderWidth > 0f
            var phaseX = mAnimator.phaseX
            val phaseY = mAnimator.phaseY
            
            // initialize the buffer
            val buffer = mBarBuffers[index]
            // Phases scale the bars for the chart animation before the buffer converts entries
            // into pixel rectangles.
            buffer!!.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
            val barData = mChart.barData
            buffer.setBarWidth(barData.barWidth)
            buffer.feed(dataSet)
            trans.pointValuesToPixel(buffer.buffer)
            val isSingleColor = dataSet.colors.size == 1
            if (isSingleColor) {
                mRenderPaint.color = dataSet.color
            }
            var j = 0
            // The buffer holds four floats per bar: left, top, right, bottom; j / 4 is the bar
            // index.
            while (j < buffer.size()) {
                // Bars wholly left of the view are skipped, and the loop stops at the first bar
                // starting right of it.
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
                    mRenderPaint.shader = LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1], gradientColor.startColor,
                                                         gradientColor.endColor, Shader.TileMode.MIRROR)
                }
                if (dataSet.gradientColors != null) {
                    mRenderPaint.shader = LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1],
                                                         dataSet.getGradientColor(j / 4).startColor,
                                                         dataSet.getGradientColor(j / 4).endColor, Shader.TileMode.MIRROR)
                }
                val rect = RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3])
                val path = Path()
                val width = rect.width()
                // The arc is the upper half of an oval as tall as the bar is wide, and the
                // rectangle starts at its middle; a bar 20 px wide gets a 10 px round cap.
                path.addArc(RectF(rect.left, rect.top, rect.right, rect.top + width / 2 * 2), 180f, 180f)
                path.addRect(rect.left, rect.top + width / 2, rect.right, rect.bottom, Path.Direction.CCW)
                c.drawPath(path, mRenderPaint)
                if (drawBorder) {
                    // The border, if any, is a plain rectangle and does not follow the rounded
                    // top.
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint)
                }
                j += 4
            }
        }
    }
    
    /**
     * Colors each bar from its height using standards and colors; reverse swaps the colors for the
     * low and high ends.
     */
    class MyBarDataSet(
        private var valList: List<BarEntry>,
        label: String,
        private val colors: Array<Int>,
        var standards: Array<Float>,
        var reverse: Boolean
    ) : BarDataSet(valList, label) {
        init {
            if (standards.size != 2 && colors.size != 3) {
                throw RuntimeException("长度不一致")
            }
        }
        
        /**
         * Keeps valList in step with the data set so getColor reads the entries now shown.
         */
        override fun setValues(values: MutableList<BarEntry>) {
            super.setValues(values)
            this.valList = values
        }
        
        override fun getEntryIndex(e: BarEntry?): Int {
            return super.getEntryIndex(e)
        }
        
        /**
         * With standards 500 and 1000 and no reverse, a bar of 400 is green, 1000 is yellow and
         * 1001 is red.
         */
        override fun getColor(index: Int): Int {
            if (valList.isEmpty()) {
                return super.getColor(index)
            }
            val value = valList[index].y
            return when {
                value < standards[0] -> {
                    if (reverse) {
                        colors[2]
                    } else {
                        colors[0]
                    }
                }
                value <= standards[1] -> {
                    colors[1]
                }
                else -> {
                    if (reverse) {
                        colors[0]
                    } else {
                        colors[2]
                    }
                }
            }
        }
    }
    
    private val onDateChangedListener = object : OnDateSelectedListener {
        override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
            if (selectedDate == null) {
                selectedDate = Calendar.getInstance()
            }
            // CalendarDay months are handled here as one-based, so one is taken off for Calendar;
            // a new day always reloads from page 0.
            selectedDate!!.set(date.year, date.month - 1, date.day)
            requestDayData(0)
        }
        
    }
    
    private val addressSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Falls back to the unfiltered position 0 when the spinner loses its selection.
            selectedAddressPosition = 0
            spAddress.setSelection(selectedAddressPosition)
        }
        
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectedAddressPosition = position
            // Only the chart is refiltered; the record list keeps every loaded record.
            refreshShowData()
        }
        
    }
    
}
