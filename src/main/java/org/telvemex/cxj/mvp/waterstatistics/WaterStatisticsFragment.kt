/*
 * Shows monthly counts for a chosen year as a twelve-bar chart, with the year total in a text
 * view, and lets the user change the year from a spinner or a year-picker dialog. initViews builds
 * the year controls and the chart, then asks the presenter for the current year's counts. Every
 * year change goes through mPresenter.cxjYearRcCount, and the presenter answers through
 * setYearRcCount, which passes the list to refreshShowData. refreshShowData either fills the
 * chart's single data set in place or creates that data set on the first call. MyBarChartRenderer
 * replaces the library's bar drawing so that bars and their shadows are drawn with rounded ends.
 */
package org.telvemex.cxj.mvp.waterstatistics

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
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
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.telvemex.cxj.Application
import org.telvemex.cxj.R
import org.telvemex.cxj.contact.WaterStatisticsContact
import org.telvemex.cxj.injector.components.DaggerWaterStatisticsComponent
import org.telvemex.cxj.injector.modules.WaterStatisticsModule
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.cxj.mvp.home.dialog.YearPickerDialog
import org.telvemex.cxj.presenter.WaterStatisticsPresenter
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.widget.chart.ZeroHiddenBarChart

class WaterStatisticsFragment : BaseFragment<WaterStatisticsPresenter>(), WaterStatisticsContact.View {

    companion object {


        const val FRESH_DEFAULT_TIME = "0000"
        /**
         * Number of bars and x-axis labels. It is also the modulo used to map an x value to a
         * month name, and the count of zero bars drawn when a year has no data.
         */
        const val MAX_BAR_COUNT = 12
        fun getInstance(): WaterStatisticsFragment {
            return WaterStatisticsFragment()
        }
    }

    /**
     * Produces the year number followed by the 年 suffix, shown in tv_year.
     */
    val yearFormat = SimpleDateFormat("yyyy年",Locale.ENGLISH)
    /**
     * The year chosen in the dialog. It is set in initViews, so reading it before initViews runs
     * throws.
     */
    lateinit var date: Calendar

    /**
     * Read in initViews before initChart. The axis formatter indexes it with values 0 to 11, so
     * the resource array needs at least MAX_BAR_COUNT items.
     */
    private lateinit var monthString: Array<String>

    /**
     * Filled by parseFreshJson. Keys are added or overwritten on each call and are never removed.
     */
    private val attributes = HashMap<String, Any>()
    /**
     * Disposed in onDestroyView so that nothing bound to this view outlives it.
     */
    private var freshDialogDisposable: Disposable? = null
    override fun attachLayoutRes(): Int = R.layout.fragment_cxj_filter_water_statistics
    /**
     * Builds the component from the app component and a module bound to this view, then injects
     * the fields used here, including mPresenter.
     */
    override fun initInjector() {
        DaggerWaterStatisticsComponent.builder()
            .appComponent(deskComponent)
            .waterStatisticsModule(WaterStatisticsModule(this))
            .build()
            .inject(this)


    }

    override fun initViews() {
        // Without a device the fragment closes and returns before any view setup or presenter
        // request.
        if (Application.instance.device == null){
            finish()
            return
        }
        initToolBar(R.string.cxj_menu_water_statistics)
        monthString = resources.getStringArray(R.array.cxj_month)
        date = Calendar.getInstance()
        val currentYear = date.get(Calendar.YEAR)
        // The size is always 6, in descending order: if the current year is Y, the items are Y,
        // Y-1 … Y-5, so position 0 is the current year.
        val years = Array(currentYear - (currentYear - 5) + 1) { index ->
            (currentYear - index).toString()
        }
        requireView().findViewById<Spinner>(R.id.spYear).setPopupBackgroundResource(R.drawable.cxj_bg_spinner_wifi)
        // A spinner's height is 0 until layout has run, so the drop-down offset is set on the
        // first global layout. The listener then removes itself so the offset is applied only
        // once.
        requireView().findViewById<Spinner>(R.id.spYear).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<Spinner>(R.id.spYear).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    //设置下拉项距离顶部的偏移量为下拉框高度
                    requireView().findViewById<Spinner>(R.id.spYear).dropDownVerticalOffset =
                        requireView().findViewById<Spinner>(R.id.spYear).height
                }
            }
        )
        val adapter = ArrayAdapter<String>(mContext, R.layout.item_cxj_spinner_refresh_year,
            android.R.id.text1, years)
        adapter.setDropDownViewResource(R.layout.item_cxj_spinner_refresh_year1)
        requireView().findViewById<Spinner>(R.id.spYear).adapter = adapter
        // Spinner normally reports the initial selection once the adapter is attached, so together
        // with the call at the end of initViews the current year can be requested twice. Either
        // way, each selection loads counts for that item's year.
        requireView().findViewById<Spinner>(R.id.spYear).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mPresenter!!.cxjYearRcCount(years[position].toInt())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Shows the year held in date. This starts as the current year and is changed only by the
        // dialog.
        requireView().findViewById<TextView>(R.id.tv_year).apply {
            text = yearFormat.format(date.time)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_year).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog opens on date's year. On change, it updates date, the label and
                    // the data. The spinner selection is not moved, so the two controls can show
                    // different years.
                    YearPickerDialog.newInstance(date.get(Calendar.YEAR).toString(),object : YearPickerDialog.OnValueChangeListener {
                        override fun onChange(year:String) {
                            date.set(Calendar.YEAR,year.toInt())
                            requireView().findViewById<TextView>(R.id.tv_year).apply {
                                text = yearFormat.format(date.time)
                            }
                            mPresenter!!.cxjYearRcCount(date.get(Calendar.YEAR))
                        }
                    }).show(childFragmentManager,"DIALOG_YEAR_PICKER")
                }
            })
        }
        // Opens the monthly report screen.
        requireView().findViewById<LinearLayout>(R.id.llMonthReport).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityUtils.startActivity(this@WaterStatisticsFragment, MonthReportActivity::class.java)
            }
        })
        // The renderer, marker and axis formatter must be in place before the first data arrives,
        // so the chart is configured before the request below.
        initChart()
        mPresenter!!.cxjYearRcCount(Calendar.getInstance().get(Calendar.YEAR))
    }


    /**
     * Disposes any pending subscription along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        freshDialogDisposable?.apply {
            dispose()
        }
    }

    /**
     * Null or empty input does nothing. Each top-level key of a JSON object is copied into
     * attributes with its JsonElement value. A parse error, or JSON that is not an object, is
     * swallowed and leaves attributes as it was.
     */
    private fun parseFreshJson(json: String? = null) {
        if (!json.isNullOrEmpty()) {
            try {
                val jsonObject =
                    GsonBuilder().create().fromJson(json, JsonElement::class.java).asJsonObject
                for ((key) in jsonObject.entrySet()) {
                    attributes[key] = jsonObject[key]
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Configures the chart once: no legend, description, zoom or grid, a hidden right axis, month
     * labels along the bottom x axis, and the custom renderer and marker.
     */
    private fun initChart() {
        requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).apply {
            //设置当没有数据的提示文字
            setNoDataText(getString(R.string.no_data))
            setNoDataTextColor(resources.getColor(R.color.cxjMajorColor))
            //设置是否为每个BarEntry绘制阴影背景
            setDrawBarShadow(true)
            //设置数值是否绘制在柱子上方
            setDrawValueAboveBar(false)
            //显示标记
            setDrawMarkers(true)
            //不显示图表的描述
            description.isEnabled = false
            //是否显示图例
            legend.isEnabled = false
            //禁用缩放
            isScaleEnabled = false
            //可见条目超过该数量时不绘制数值
            setMaxVisibleValueCount(60)
            //是否可以双指缩放
            setPinchZoom(false)
            //是否绘制背景
            setDrawGridBackground(false)
            //设置右侧Y轴是否显示
            with(axisRight) {
                isEnabled = false
            }
            //设置左侧Y轴是否显示
            with(axisLeft) {
                setEnabled(false)
            }
            //x轴设置
            with(xAxis) {
                //不绘制轴线
                setDrawAxisLine(false)
                //设置x轴线的位置
                position = XAxis.XAxisPosition.BOTTOM
                //是否绘制网格线
                setDrawGridLines(false)
                //设置字体颜色
                textColor=resources.getColor(R.color.cxjMajorColor)
                //设置标签之间的最小间距
                granularity = 1f
                //设置标签个数
                setLabelCount(MAX_BAR_COUNT)
                // Each x value is a zero-based month index. The modulo keeps the array index
                // within twelve, so for example 13 would show the label at index 1.
                valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        return "${monthString[(value.toInt() % MAX_BAR_COUNT)]}"
                    }
                }
            }
            //左侧Y轴设置
            with(axisLeft) {
                //设置标签的个数
                setLabelCount(8, false)
                //标签字体颜色
                textColor=xAxis.textColor
                //设置标签位置
                position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                //顶部留白占比
                spaceTop = 15f
                //Y轴最小值
                axisMinimum = 0f
            }
            // Swapping the renderer is what makes the bars rounded. It needs the chart's own
            // animator and viewport so that animation phases and clipping still apply.
            renderer = MyBarChartRenderer(this, animator, viewPortHandler)
            // The marker is shown when a bar is highlighted by a tap, since markers are enabled
            // above.
            marker = FreshMarkerView(this@WaterStatisticsFragment.mContext, this)
        }
    }


    /**
     * If result is empty, twelve zero bars are built and the total shows "0". Otherwise there is
     * one bar per element at x = index, and the total is the sum of the elements. Extra elements
     * beyond twelve still become bars.
     */
    private fun refreshShowData(year: Int, result: List<Int>) {
        val values = ArrayList<BarEntry>()
        if (result.isEmpty()) {
            (0 until MAX_BAR_COUNT).forEach { index ->
                values.add(MyBarEntry(index.toFloat(), "0".toFloat(),"0",""))
            }
            requireView().findViewById<TextView>(R.id.tvFilterQuantity).text = "0"
        } else {
            var filterCount = 0
            result.forEachIndexed{ index, item ->
                filterCount += item
                // Each entry carries the value as a float and its text form, for example 7 becomes
                // 7f and "7".
                values.add(MyBarEntry(index.toFloat(), item.toString().toFloat(),item.toString(),""))
            }
            requireView().findViewById<TextView>(R.id.tvFilterQuantity).text = filterCount.toString()
        }
        // When the chart already holds a data set, only its values are replaced, which keeps the
        // colours and width set on first load. The cast holds because the only data set ever
        // created here is a MyBarDataSet.
        if (requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).data != null && requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).data.dataSetCount > 0) {
            (requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).data.getDataSetByIndex(0) as MyBarDataSet).setValues(values)
            // The data first recomputes its min and max, then the chart recomputes axes from them,
            // then the chart redraws. Skipping either notify leaves the axes sized for the old
            // values.
            requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).data.notifyDataChanged()
            requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).notifyDataSetChanged()
            requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).invalidate()
        } else {
            // On the first load, the styled data set and BarData are created and attached.
            val set1: BarDataSet?
            set1 = MyBarDataSet(values, "")
            set1.apply {
                setDrawIcons(false)
                setDrawValues(false)
                barShadowColor=resources.getColor(R.color.cxj_chart_shadow_color)
                setColors(resources.getColor(R.color.cxj_switch_track))
            }
            val dataSets = arrayListOf<IBarDataSet>(set1)
            val data = BarData(dataSets).apply {
                setValueTextSize(10f)
                // Entries are one x unit apart, so each bar takes 45% of the space given to its
                // month.
                barWidth = 0.45f
                // Values are also disabled on the set, so no numbers are drawn on the bars.
                setValueTextColor(Color.TRANSPARENT)
            }
            requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).data = data
            val groupWidth: Float = requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).barData.barWidth
            data.setHighlightEnabled(true)
            // A highlight alpha of 1 out of 255 makes the tap overlay nearly invisible, so
            // selection shows mainly through the marker.
            set1.setHighLightAlpha(1)
            requireView().findViewById<ZeroHiddenBarChart>(R.id.barChart).let {
                it.data.notifyDataChanged()
                it.notifyDataSetChanged()
                it.invalidate()
            }

        }
    }

    /**
     * Keeps its own reference to the entry list in step with setValues. Entry lookup is left to
     * the base class.
     */
    class MyBarDataSet(private var valList: List<BarEntry>, label: String) : BarDataSet(valList, label) {
        override fun setValues(values: MutableList<BarEntry>) {
            super.setValues(values)
            valList = values
        }

        override fun getEntryIndex(e: BarEntry?): Int {
            return super.getEntryIndex(e)
        }
    }
    /**
     * Draws each bar, and its shadow when enabled, as a capsule: a half-circle cap on the top and
     * bottom joined by a rectangle. Zero-height bars get no fill.
     */
    class MyBarChartRenderer(chart: BarDataProvider, animator: ChartAnimator,
                             viewPortHandler: ViewPortHandler) : BarChartRenderer(chart, animator, viewPortHandler) {
        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans: Transformer = mChart.getTransformer(dataSet.axisDependency)
            mBarBorderPaint.color = dataSet.barBorderColor
            mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.barBorderWidth).toFloat())
            val drawBorder = dataSet.barBorderWidth > 0f
            val phaseX = mAnimator.phaseX
            val phaseY = mAnimator.phaseY

            // initialize the buffer
            val buffer: BarBuffer = mBarBuffers.get(index)
            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
            buffer.setBarWidth(mChart.getBarData().barWidth)
            buffer.feed(dataSet)
            trans.pointValuesToPixel(buffer.buffer)
            val isSingleColor = dataSet.colors.size == 1
            if (isSingleColor) {
                mRenderPaint.color = dataSet.color
            }

            // draw the bar shadow before the values
            if (mChart.isDrawBarShadowEnabled) {
                mShadowPaint.color = dataSet.barShadowColor
                var i = 0
                while (i < buffer.size()) {
                    // Bars wholly left of the viewport are skipped. Bars are in x order, so the
                    // first one past the right edge ends the loop.
                    if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[i + 2])) {
                        i += 4
                        continue
                    }
                    if (!mViewPortHandler.isInBoundsRight(buffer.buffer[i])) break
                    // the shadow spans from slightly below the content top to the content bottom
                    val rectF = RectF(buffer.buffer[i] - mBarBorderPaint.strokeWidth,
                        mViewPortHandler.contentTop() + 20,
                        buffer.buffer[i + 2] + mBarBorderPaint.strokeWidth,
                        mViewPortHandler.contentBottom())
                    // The caps need a height of at least the width. A bar 30 px wide and 10 px
                    // tall gets its top raised to 30 px above its bottom.
                    if (rectF.height() < rectF.width()) {
                        rectF.top = rectF.bottom - rectF.width()
                    }
                    // rounded bar: half circles on top and bottom joined by a rectangle
                    val path = Path()
                    // Width / 2 * 2 is the width, so the oval is a width-sized square. The upper
                    // half of its circle (start 180°, sweep 180°) forms the top cap. The rectangle
                    // spans between the two cap centres, and the lower half of a circle at the
                    // bottom closes the shape.
                    path.addArc(RectF(rectF.left, rectF.top, rectF.right, rectF.top + rectF.width() / 2f * 2),
                        180f, 180f)
                    path.addRect(rectF.left, rectF.top + rectF.width() / 2f,
                        rectF.right, rectF.bottom - rectF.width() / 2f,
                        Path.Direction.CCW)
                    path.addArc(RectF(rectF.left, rectF.bottom - rectF.width() / 2f * 2,
                        rectF.right, rectF.bottom), 0f, 180f)
                    c.drawPath(path, mShadowPaint)
                    i += 4
                }
            }

            var j = 0
            while (j < buffer.size()) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                    j += 4
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
                // With several colours, j / 4 is the entry index used to pick one.
                if (!isSingleColor) {
                    // Set the color for the currently drawn value. If the index
                    // is out of bounds, reuse colors.
                    mRenderPaint.color = dataSet.getColor(j / 4)
                }
                // Both gradients run vertically from bar bottom to bar top. If a per-entry
                // gradient list is also set, it overrides this single gradient.
                if (dataSet.gradientColor != null) {
                    val gradientColor = dataSet.gradientColor
                    mRenderPaint.shader = LinearGradient(buffer.buffer[j],
                        buffer.buffer[j + 3],
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        gradientColor.startColor,
                        gradientColor.endColor, Shader.TileMode.MIRROR)
                }
                if (dataSet.gradientColors != null) {
                    mRenderPaint.shader = LinearGradient(buffer.buffer[j],
                        buffer.buffer[j + 3],
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        dataSet.getGradientColor(j / 4).startColor,
                        dataSet.getGradientColor(j / 4).endColor, Shader.TileMode.MIRROR)
                }
                val rectF = RectF(buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3])
                // A zero value gives a bar with equal top and bottom, which is skipped. Empty
                // months therefore show only their shadow. A small non-zero bar is still drawn at
                // least as tall as it is wide.
                if (!(rectF.top == rectF.bottom)) {
                    if (rectF.height() < rectF.width()) {
                        rectF.top = rectF.bottom - rectF.width()
                    }
                    val path = Path()
                    path.addArc(RectF(rectF.left, rectF.top, rectF.right, rectF.top + rectF.width() / 2f * 2),
                        180f, 180f)
                    path.addRect(rectF.left, rectF.top + rectF.width() / 2f,
                        rectF.right, rectF.bottom - rectF.width() / 2f,
                        Path.Direction.CCW)
                    path.addArc(RectF(rectF.left, rectF.bottom - rectF.width() / 2f * 2,
                        rectF.right, rectF.bottom), 0f, 180f)
                    c.drawPath(path, mRenderPaint)
                    // The border uses the unrounded buffer coordinates, so it is a plain rectangle
                    // around the original bar.
                    if (drawBorder) {
                        c.drawRect(buffer.buffer[j],
                            buffer.buffer[j + 1],
                            buffer.buffer[j + 2],
                            buffer.buffer[j + 3],
                            mBarBorderPaint)
                    }
                }
                j += 4
            }
        }
    }

    /**
     * Called by the presenter with one count per month for the requested year.
     */
    override fun setYearRcCount(year: Int,result: List<Int>) {
        refreshShowData(year, result)
    }

}
