/*
 * Shows and edits a connected device's automatic refresh settings and draws a yearly chart of its
 * refresh counts. The fragment reads the current device from Application.instance, sends the
 * user's actions (refresh now, switch auto refresh, change its time, pick a year) to the injected
 * presenter, and the presenter answers through the RemoteFreshContact.View callbacks further down.
 * The success callbacks write the new values back onto the shared device object and post an
 * IotDeviceDetailChangeEvent on the rxBus. The chart uses a custom renderer that draws every bar
 * and its shadow as a rounded capsule. initViews must run after injection, since it calls
 * mPresenter with !! in its listeners and at its end.
 */
package org.telvemex.desktop2.mvp.home.remote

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
import android.widget.Switch

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_desktop2_remote_fresh.*

import org.telvemex.desktop2.Application
import org.telvemex.desktop2.R
import org.telvemex.desktop2.contact.RemoteFreshContact
import org.telvemex.desktop2.injector.components.DaggerRemoteFreshComponent
import org.telvemex.desktop2.injector.modules.RemoteFreshModule
import org.telvemex.desktop2.mvp.base.BaseFragment
import org.telvemex.desktop2.mvp.base.IotDeviceDetailChangeEvent
import org.telvemex.desktop2.mvp.home.dialog.FreshConfirmDialog
import org.telvemex.desktop2.mvp.home.dialog.FreshProgressDialog
import org.telvemex.desktop2.mvp.home.dialog.FreshTimeSetDialog
import org.telvemex.desktop2.mvp.home.dialog.FreshYearPickerDialog
import org.telvemex.desktop2.mvp.home.history.HistoryFragment
import org.telvemex.desktop2.mvp.home.presenter.RemoteFreshPresenter
import org.telvemex.library.App
import org.telvemex.library.comm.utils.LogUtil
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.chart.ZeroHiddenBarChart

class RemoteFreshFragment : BaseFragment<RemoteFreshPresenter>(), RemoteFreshContact.View {

    companion object {

        /**
         * Fallback "HHmm" time used when the device's xhSet value can't be parsed, so the picker
         * and label show 00:00.
         */
        const val FRESH_DEFAULT_TIME = "0000"

        /**
         * Number of zero bars refreshShowData builds when the presenter returns an empty list, one
         * per month.
         */
        const val MAX_BAR_COUNT = 12

        fun getInstance(): RemoteFreshFragment {
            return RemoteFreshFragment()
        }
    }

    private var freshProgressDialog: FreshProgressDialog? = null
    private lateinit var monthString: Array<String>
    /**
     * Kept as a field so that autoFreshFailed can reach the switch inside the dialog while it is
     * showing.
     */
    var freshTimeSetDialog: FreshTimeSetDialog? = null
    /**
     * Filled by parseFreshJson with each top-level key of a JSON object; a repeated key overwrites
     * the earlier value.
     */
    private val attributes: MutableMap<String, Any> = HashMap()

    /**
     * 加载布局
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop2_remote_fresh
    }

    /**
     * 初始化注入
     */
    override fun initInjector() {
        DaggerRemoteFreshComponent
            .builder()
            .appComponent(deskComponent)
            .remoteFreshModule(RemoteFreshModule(this))
            .build()
            .inject(this)
    }

    /**
     * Wires every view to the presenter and then asks for the current year's counts. It closes the
     * fragment at once when no device is selected, so all later code can read
     * Application.instance.device without a null check.
     */
    override fun initViews() {
        val currentDevice = Application.instance.device
        if (currentDevice == null) {
            finish()
            return
        }

        initToolBar(R.string.desktop2_remote_operation_fresh)

        monthString = resources.getStringArray(R.array.desktop2_month)


        val year: Array<String>
        val cal = Calendar.getInstance()
        val currentYear = cal.get(Calendar.YEAR)
        // Number of past years offered besides the current one.
        val before = 5

        // The size works out to before + 1, so the spinner lists six years, newest first: the
        // current year Y at index 0, then Y-1 down to Y-5.
        year = Array(currentYear - (currentYear - before) + 1) {
            ""
        }
        for (n in year.indices) {
            year[n] = (currentYear - n).toString()
        }

        spYear.setPopupBackgroundResource(R.drawable.desktop2_bg_spinner_wifi)


        // The spinner height is only known after layout. The listener removes itself on the first
        // pass so that it runs once.
        spYear
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    spYear
                        .viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    // Shifting the drop-down by the spinner's own height makes the list open below
                    // the spinner instead of over it.
                    spYear.dropDownVerticalOffset =
                        spYear.height
                }
            })
        val adapter =
            ArrayAdapter(
                mContext!!,
                R.layout.item_desktop2_spinner_refresh_year,
                android.R.id.text1,
                year
            )
        adapter.setDropDownViewResource(R.layout.item_desktop2_spinner_refresh_year1)
        spYear.adapter = adapter

        // Each selection turns the chosen year string back into an Int and asks the presenter for
        // that year's counts.
        spYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                mPresenter!!.yearXhCount(year[position].toInt())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // xhSet is stored as four digits, hour then minute. For example "0730" parses to 07:30 and
        // is shown as "07:30". Any parse failure falls back to FRESH_DEFAULT_TIME.
        val date = Calendar.getInstance()
        try {
            date.time = SimpleDateFormat("HHmm").parse(currentDevice.xhSet)
        } catch (e: Exception) {
            date.time = SimpleDateFormat("HHmm").parse(FRESH_DEFAULT_TIME)
        }

        swOpen.isChecked = currentDevice.xhOF

        // Sends the switch's state as it reads when the click is handled. The presenter's answer
        // comes back through autoFresh or autoFreshFailed.
        swOpen.setOnSafeClickListener {
            mPresenter?.requestAutoFresh(swOpen.isChecked)
        }

        tvSubTitle.text =
            getString(R.string.desktop2_remote_operation_fresh)

        tvDate.text = SimpleDateFormat("HH:mm").format(date.time)

        // Refreshing only starts after the user confirms in FreshConfirmDialog. Its click listener
        // calls refreshNow.
        btnFresh.setOnSafeClickListener {
            val freshConfirmDialog =
                FreshConfirmDialog.newInstance(
                    View.OnClickListener {
                        mPresenter!!.refreshNow()
                    }
                )
            freshConfirmDialog.show(childFragmentManager, "DIALOG_FRESH_CONFIRM")

        }

        // The time can only be edited while auto refresh is on. xhSet is read again on every
        // click, so the dialog opens at the value most recently saved by setFreshTimeSetSuccess
        // and not at the one read in initViews.
        tvDate.setOnSafeClickListener {
            if (swOpen.isChecked) {
                val date = Calendar.getInstance()
                try {
                    date.time =
                        SimpleDateFormat("HHmm").parse(Application.instance.device.xhSet)
                } catch (e: Exception) {
                    date.time = SimpleDateFormat("HHmm").parse(FRESH_DEFAULT_TIME)
                }
                val hour = date.get(Calendar.HOUR_OF_DAY)
                val minutes = date.get(Calendar.MINUTE)

                freshTimeSetDialog =
                    FreshTimeSetDialog.newInstance(
                        hour,
                        minutes,
                        swOpen.isChecked,
                        object : FreshTimeSetDialog.FreshTimeChangeListener {
                            // The chosen hour and minute are set on today's date, and the other
                            // fields keep their current values. Only the time of day matters,
                            // because setFreshTimeSetSuccess keeps just "HHmm".
                            override fun onChange(hour: Int, minutes: Int) {
                                val changedTime = Calendar.getInstance()
                                changedTime.set(Calendar.HOUR_OF_DAY, hour)
                                changedTime.set(Calendar.MINUTE, minutes)
                                LogUtil.debug("====>>", "HOUR: $hour, MINUTES: $minutes")
                                mPresenter?.requestUpdateFresh(changedTime.time)
                            }
                        },
                        object : FreshTimeSetDialog.FreshSwitchListener {
                            override fun onChange(open: Boolean) {
                                // The switch inside the time dialog goes through the same
                                // presenter call as swOpen.
                                mPresenter?.requestAutoFresh(open)
                            }

                        }
                    )
                freshTimeSetDialog!!.show(childFragmentManager, "DIALOG_TIME")
            }
        }

        // tv_year holds the year shown in the chart. The year picker and the first request below
        // both read it back as an Int.
        tv_year.text = Calendar.getInstance().get(Calendar.YEAR).toString()
        ll_year.setOnSafeClickListener {
            val freshYearPickerDialog =
                FreshYearPickerDialog.newInstance(tv_year.text.toString().toInt(),
                    object : FreshYearPickerDialog.FreshYearChangeListener {
                        // Updates the label first so that a later picker opens at this year, then
                        // asks for that year's counts.
                        override fun onChange(year: Int) {
                            tv_year.text = year.toString()
                            val cal = Calendar.getInstance()
                            cal.set(Calendar.YEAR, year)
                            mPresenter!!.yearXhCount(year)
                        }

                    })
            freshYearPickerDialog.show(
                childFragmentManager,
                "DIALOG_YEAR"
            )
        }

        initChart()


        // First load of the chart, for the current year.
        mPresenter!!.yearXhCount(
            tv_year.text.toString().toInt()
        )
    }

    /**
     * Does nothing for a null or empty string. Parsing goes through a generic JsonElement, and
     * asJsonObject throws when the text isn't a JSON object. Any exception is swallowed, so
     * attributes may keep the entries copied before the failure.
     */
    private fun parseFreshJson(ackJson: String? = null) {
        if (!ackJson.isNullOrEmpty()) {
            try {
                val json = GsonBuilder().create()
                val data = json.fromJson(ackJson, JsonElement::class.java)

                val dataObj = data.asJsonObject


                dataObj.entrySet().forEach {
                    val key = it.key

                    // Each stored value is the raw JsonElement, not a converted Kotlin value.
                    attributes[key] = dataObj.get(key)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sets up a chart that shows only bars and month labels: no description, legend, Y axes, zoom
     * or grid. Shadows are turned on so MyBarChartRenderer draws a rounded track behind each bar.
     * Highlighted values are shown through FreshMarkerView.
     */
    private fun initChart() {
        val axisRight = barChart.axisRight

        barChart.setNoDataText(getString(R.string.no_data))
        barChart.setNoDataTextColor(resources.getColor(R.color.desktop2MajorColor))
        barChart.setDrawBarShadow(true)
        barChart.setDrawValueAboveBar(false)
        barChart.setDrawMarkers(true)
        val description = barChart.description
        description.setEnabled(false)
        val legend = barChart.legend
        legend.setEnabled(false)
        barChart.setScaleEnabled(false)
        barChart.setMaxVisibleValueCount(60)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        axisRight.setEnabled(false)

        val axisLeft = barChart.axisLeft
        axisLeft.setEnabled(false)


        val xAxis = barChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = resources.getColor(R.color.desktop2MajorColor)

        // A granularity of 1 keeps one label per integer x, matching the bar index given to each
        // entry in refreshShowData.
        xAxis.granularity = 1f
        xAxis.setLabelCount(HistoryFragment.MAX_BAR_COUNT)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // The x value is the bar index, and the modulo wraps it into the twelve month
                // names. For example, x = 13 gives monthString[1].
                return monthString[value.toInt() % 12]
            }
        }
        val leftAxis = barChart.axisLeft
        leftAxis.setLabelCount(8, false)
        leftAxis.textColor = xAxis.textColor

        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        leftAxis.axisMinimum = 0f

        // Replaces the library's default bar drawing with the rounded shapes defined in
        // MyBarChartRenderer.
        barChart.setRenderer(MyBarChartRenderer(barChart, barChart.animator, barChart.viewPortHandler))

        barChart.marker = FreshMarkerView(mContext!!, barChart)
    }

    /**
     * Turns the presenter's list into bar entries, one per element, with x equal to its index and
     * a "次" count label. The first call creates the data set and its styling. Later calls only
     * swap the values into the existing MyBarDataSet, which keeps the colours, width and highlight
     * settings.
     */
    private fun refreshShowData(year: Int, result: List<Int>) {
        val values: ArrayList<BarEntry> = ArrayList()
        // An empty result still draws MAX_BAR_COUNT bars at zero, so the month axis stays filled.
        if (result.isEmpty()) {
            for (i in 0 until MAX_BAR_COUNT) {
                val v = 0
                values.add(
                    MyBarEntry(i.toFloat(), v.toFloat(), "${v}次", "")
                )
            }
        } else {
            val dataSize = result.size
            for (i in 0 until dataSize) {
                val v = result[i]
                values.add(
                    MyBarEntry(i.toFloat(), v.toFloat(), "${v}次", "")
                )
            }

        }
        val barChart = barChart

        val data: BarData

        // The cast holds because the else branch below is the only place that sets chart data, and
        // it always uses a MyBarDataSet.
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            data = barChart.data
            val set = data.getDataSetByIndex(0)
            (set as MyBarDataSet).setValues(values)
            data.notifyDataChanged()
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        } else {
            // The empty label matches the disabled legend.
            val set1 = MyBarDataSet(values, "")

            set1.setDrawIcons(false)

            set1.setDrawValues(false)

            set1.barShadowColor = resources.getColor(R.color.desktop2_chart_shadow_color)
            val waveColor = resources.getColor(R.color.desktop2_switch_track)



            set1.setColors(*intArrayOf(waveColor))

            val dataSets: MutableList<IBarDataSet> = ArrayList()
            dataSets.add(set1)

            data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Bar width is in x units, so each bar takes 45% of the space between two month
            // positions.
            data.barWidth = 0.45f
            data.setValueTextColor(Color.TRANSPARENT)

            barChart.data = data
            val barWidth = barChart.barData.barWidth
            data.isHighlightEnabled = true
            // An alpha of 1 makes the highlight overlay almost invisible. The marker view shows
            // the selection instead.
            set1.highLightAlpha = 1
            data.notifyDataChanged()
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        }
    }

    /**
     * Called after the presenter saved a new time. It updates the label, stores the time as "HHmm"
     * on the shared device (for example 21:05 becomes "2105") and posts a change event that
     * carries this class's name as its source.
     */
    override fun setFreshTimeSetSuccess(time: Date) {
        tvDate.text = SimpleDateFormat("HH:mm").format(time)
        Application.instance.device.xhSet = SimpleDateFormat("HHmm").format(time)
        App.appComponent.rxBus.post(
            IotDeviceDetailChangeEvent(
                Application.instance.device,
                this.javaClass.name
            )
        )
        ToastUtil.showToast(R.string.desktop2_setting_success)
    }

    /**
     * Applies a confirmed auto refresh state to the switch and to the shared device, then posts
     * the same change event as setFreshTimeSetSuccess.
     */
    override fun autoFresh(open: Boolean) {
        swOpen.isChecked = open
        Application.instance.device.xhOF = open

        App.appComponent.rxBus.post(
            IotDeviceDetailChangeEvent(
                Application.instance.device,
                this.javaClass.name
            )
        )
    }

    /**
     * Sets the given state back on swOpen and, if the time dialog is open, also on the switch
     * inside it. Otherwise both switches would show a state the device did not accept.
     */
    override fun autoFreshFailed(open: Boolean) {

        swOpen.isChecked = open
        if (freshTimeSetDialog != null) {
            if (freshTimeSetDialog!!.isShowing()) {
                freshTimeSetDialog!!.view!!.findViewById<Switch>(R.id.swOpen).isChecked = open
            }
        }
    }

    /**
     * The presenter's yearly counts go straight to refreshShowData.
     */
    override fun setYearXhCount(
        year: Int,
        result: List<@JvmSuppressWildcards Int>
    ) {
        refreshShowData(year, result)
    }

    /**
     * Creates the progress dialog the first time and reuses it afterwards. The isShowing check
     * stops a second show of the same dialog while a refresh is still running.
     */
    override fun refreshBegin() {
        if (freshProgressDialog == null) {
            freshProgressDialog = FreshProgressDialog.getInstance(null)
        }
        if (!freshProgressDialog!!.isShowing()) {
            freshProgressDialog!!.show(fragmentManager!!, "DIALOG_FRESH_ING")
        }
    }

    override fun deviceBusy() {
        ToastUtil.showToast(R.string.desktop2_device_is_busy)
    }

    /**
     * Draws each bar and its shadow as a vertical capsule, a rectangle with a half circle at the
     * top and the bottom, instead of the library's plain rectangles.
     */
    class MyBarChartRenderer constructor(
        chart: BarDataProvider, animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : BarChartRenderer(chart, animator, viewPortHandler) {
        /**
         * Follows the steps of the library's own bar drawing: fill the buffer, map it to pixels,
         * draw the shadows, then draw the bars. Only the shape drawn for each bar is changed.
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
            // The buffer holds four floats per bar (left, top, right, bottom), which is why both
            // loops below step by 4 and use j / 4 as the bar index.
            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))

            buffer.setBarWidth(mChart.barData.barWidth)
            buffer.feed(dataSet)
            trans.pointValuesToPixel(buffer.buffer)
            // With one colour the paint is set once here. Otherwise it is set per bar in the loop.
            val isSingleColor = dataSet.colors.size == 1
            if (isSingleColor) {
                mRenderPaint.color = dataSet.color
            }

            // draw the bar shadow before the values
            if (mChart.isDrawBarShadowEnabled) {
                mShadowPaint.color = dataSet.barShadowColor
                // Bars whose right edge lies left of the viewport are skipped. The loop stops at
                // the first bar whose left edge lies past the right edge, because bars are in x
                // order.
                var i = 0
                while (i < buffer.size()) {
                    if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[i + 2])) {
                        i += 4
                        continue
                    }
                    if (!mViewPortHandler.isInBoundsRight(buffer.buffer[i])) break

                    // The shadow spans the full content height, minus 20 pixels at the top, and is
                    // widened by the border stroke on both sides.
                    var rectF = RectF(
                        buffer.buffer[i] - mBarBorderPaint.strokeWidth,
                        mViewPortHandler.contentTop() + 20,
                        buffer.buffer[i + 2] + mBarBorderPaint.strokeWidth,
                        mViewPortHandler.contentBottom()
                    )
                    // A shape shorter than it is wide is cut to a square resting on the bottom, so
                    // the two arcs make a circle. For example, 20 wide by 12 high becomes 20 by
                    // 20.
                    if (rectF.height() < rectF.width()) {
                        rectF =
                            RectF(
                                rectF.left,
                                rectF.bottom - rectF.width(),
                                rectF.right,
                                rectF.bottom
                            )
                    }
                    val roundPath = Path()
                    // Half the width, so each end cap is a half circle. For a bar 20 wide and 100
                    // high the top arc fills top..top+20, the rectangle fills top+10..bottom-10
                    // and the bottom arc fills bottom-20..bottom.
                    val radius = rectF.width() / 2

                    // Starting at 180 degrees and sweeping 180 draws the upper half of the circle.
                    roundPath.addArc(
                        RectF(
                            rectF.left,
                            rectF.top,
                            rectF.right,
                            rectF.top + radius * 2
                        ), 180f, 180f
                    )

                    roundPath.addRect(
                        rectF.left,
                        rectF.top + radius,
                        rectF.right,
                        rectF.bottom - radius,
                        Path.Direction.CCW
                    )

                    // Starting at 0 degrees and sweeping 180 draws the lower half, closing the
                    // capsule at the bottom.
                    roundPath.addArc(
                        RectF(
                            rectF.left,
                            rectF.bottom - radius * 2,
                            rectF.right,
                            rectF.bottom
                        ), 0f, 180f
                    )

                    c.drawPath(roundPath, mShadowPaint)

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

                // getColor with the bar index wraps around when there are fewer colours than bars.
                if (!isSingleColor) {
                    // Set the color for the currently drawn value.
                    // If the index
                    // is
                    // out of bounds, reuse colors.
                    mRenderPaint.color = dataSet.getColor(j / 4)
                }
                // The gradient runs vertically from the bar's bottom to its top. A per-bar
                // gradient list, checked next, wins over the single gradient because it is set
                // last.
                if (dataSet.gradientColor != null) {
                    val gradientColor = dataSet.gradientColor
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
                var rectF = RectF(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3]
                )
                // A bar with zero height is not drawn at all, so a month with a count of zero
                // shows only its shadow track.
                if (rectF.top == rectF.bottom) {
                    j += 4
                    continue
                }
                // The same squaring as for shadows, so short bars become circles sitting on the
                // baseline.
                if (rectF.height() < rectF.width()) {
                    rectF = RectF(
                        rectF.left,
                        rectF.bottom - rectF.width(),
                        rectF.right,
                        rectF.bottom
                    )
                }
                val roundPath = Path()
                val radius = rectF.width() / 2

                roundPath.addArc(
                    RectF(
                        rectF.left,
                        rectF.top,
                        rectF.right,
                        rectF.top + radius * 2
                    ), 180f, 180f
                )

                roundPath.addRect(
                    rectF.left,
                    rectF.top + radius,
                    rectF.right,
                    rectF.bottom - radius,
                    Path.Direction.CCW
                )

                roundPath.addArc(
                    RectF(
                        rectF.left,
                        rectF.bottom - radius * 2,
                        rectF.right,
                        rectF.bottom
                    ), 0f, 180f
                )

                c.drawPath(roundPath, mRenderPaint)

                // The border is drawn as a plain rectangle around the bar's own bounds, not its
                // rounded shape.
                if (drawBorder) {
                    c.drawRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        mBarBorderPaint
                    )
                }
                j += 4
            }
        }

    }

    /**
     * A BarDataSet that also keeps a reference to the list it currently shows, updated every time
     * refreshShowData swaps in new values.
     */
    class MyBarDataSet(valList: MutableList<BarEntry>, label: String) :
        BarDataSet(valList, label) {

        private var valList = valList
        override fun setValues(values: MutableList<BarEntry>) {
            super.setValues(values)
            valList = values
        }

        /**
         * The cast to Entry makes the call use the parent's Entry overload of getEntryIndex.
         */
        override fun getEntryIndex(e: BarEntry): Int {
            return super.getEntryIndex(e as Entry)
        }
    }
}
