/*
 * Shows a device's water-quality history as a per-day line chart for one month, where the user
 * picks the month (the last six), the water state (source, filtered or all) and the measure
 * (score, TOC, TDS, turbidity or COD). Month data are fetched once per water state and month
 * through FountLoader, turned by initData into day-indexed records and chart entries, and cached
 * in Data objects inside dataMap. setUIData or setEmptyData then redraws the chart for currentType
 * and registers a one-shot layout listener that aligns the range seek bar with the chart and
 * re-selects selectedDay. The seek bar, chart highlight and marker taps all pass through
 * onRangeSeekBarValuesChanged, which updates the day label and the arrow that opens
 * HistoryDayActivity.
 */
package org.telvemex.fount.ui.activity;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.telvemex.common.ble.NumberUtil;
import org.telvemex.fount.R;
import org.telvemex.fount.entity.MonthChartWaterQuality;
import org.telvemex.fount.net.FountLoader;
import org.telvemex.fount.ui.view.RangeSeekBar;
import org.telvemex.fount.ui.view.picker.picker.MyDatePicker;
import org.telvemex.fount.ui.view.picker.widget.WheelView;
import org.telvemex.fount.ui.view.seekbar.BubbleSeekBar;
import org.telvemex.fount.ui.view.seekbar.ThirdSwitchButton;
import org.telvemex.fount.util.DateUtil;
import org.telvemex.library.api.ExceptionHandler;
import org.telvemex.library.api.LoaderSubscriber;
import org.telvemex.library.comm.utils.ActivityUtils;
import org.telvemex.library.comm.utils.CommonUtil;
import org.telvemex.library.model.SmartDevice;
import org.telvemex.library.model.YimuDevice;
import org.telvemex.library.model.tap.TapWaterRecord;
import org.telvemex.library.widget.CheckableImageView;
import org.telvemex.library.widget.chart.BarLineChartTouchListener;
import org.telvemex.library.widget.chart.LineChart;
import org.telvemex.library.widget.chart.LineChartRender;
import org.telvemex.library.widget.chart.MyYLabelFormatter;

public class HistoryActivity extends BaseActivity implements View.OnClickListener, RangeSeekBar
        .OnRangeSeekBarChangeListener, BarLineChartTouchListener.MarkerListener, LineChartRender.OnHighLightDrawListener, ViewTreeObserver.OnGlobalLayoutListener, BubbleSeekBar.OnProgressChangedListener {
    /**
     * Water-state codes used as keys of dataMap, as the state sent to the history request and as
     * the filter status handed to HistoryDayActivity; initValue builds one month list for each of
     * the codes 0, 1 and 2.
     */
    public static final int STATE_WATER_ALL = 0;
    public static final int STATE_WATER_SOURCE = 1;
    public static final int STATE_WATER_FILTERED = 2;
    private LinearLayout llTop;
    private TextView tvNone;
    private YimuDevice device;
    private TextView tv_state_source, tv_state_filtered, tv_state_all;
    private final static int MONTH_COUNT = 6;
    private TextView tv_month;
    private TextView tv_score;
    private TextView tv_desc;
    private CheckableImageView iv_score;
    private CheckableImageView iv_toc;
    private CheckableImageView iv_tds;
    private CheckableImageView iv_turbidity;
    private CheckableImageView iv_cod;
    private CheckedTextView ctv_score, ctv_toc, ctv_tds, ctv_turbidity, ctv_cod;
    private RangeSeekBar sb_date;
    private TextView tv_detail;
    private ImageView iv_detail_arrow;
    private LineChart lc_chart;
    private View ll_detail;
    /**
     * Measure drawn on the chart; starts at SCORE to match the score row that initViews checks.
     */
    private Type currentType = Type.SCORE;
    private int currentWaterState;
    private LinearLayout llBackground;
    /**
     * One list of six Data per water state, with index 0 the current month and index i the month i
     * months back. The lists are built the same way, so selectPosition names the same month in
     * every state.
     */
    private SparseArray<ArrayList<Data>> dataMap;
    /**
     * Index into the month list of the current water state.
     */
    private int selectPosition;// 选择的月份
    /**
     * The Data being shown, always dataMap.get(currentWaterState).get(selectPosition) once set;
     * network callbacks compare against it to decide whether to redraw.
     */
    private Data currentData;
    /**
     * Day of month kept selected across redraws and applied by onGlobalLayout.
     */
    private int selectedDay;
    /**
     * Per-measure threshold labels and y-axis tops, chosen in setUIData and setEmptyData by
     * currentType.
     */
    private LineChart.Entry[] scoreLabelEntries;
    private float scoreMaximum;
    private LineChart.Entry[] turbidityLabelEntries;
    private float turbidityMaximum;
    private LineChart.Entry[] tdsLabelEntries;
    private float tdsMaximum;
    private LineChart.Entry[] tocLabelEntries;
    private LineChart.Entry[] codLabelEntries;
    private TextView tv_chart_unit;
    private DecimalFormat scoreDecimalFormat = new DecimalFormat("0.#");
    private DecimalFormat tdsDecimalFormat = new DecimalFormat("0");
    private float tocMaximum;
    private float codMaximum;
    private MyDatePicker picker;
    /**
     * Set for device type 3 when the device is not a SmartDevice; it switches background,
     * thresholds, units, fill drawable and score entries.
     */
    private boolean isDesktop = false;

    @Override
    protected int attachLayoutRes() {
        // initViews reads device and isDesktop, so both must be set here before the layout is
        // inflated. A missing "device" extra would fail here.
        device = getIntent().getExtras().getParcelable("device");
        isDesktop = device.getType() == 3 && !(device instanceof SmartDevice);
        return R.layout.activity_history;
    }

    @Override
    protected void initViews() {
        initToolBar(R.string.history);
        // The darker background is applied only in the isDesktop case; otherwise the layout's own
        // background stays.
        llBackground = findViewById(R.id.ll_background);
        if (isDesktop) {
            llBackground.setBackgroundColor(getResources().getColor(R.color.window_bg_darker));
        }
        tv_month = findViewById(R.id.tv_month);
        tv_score = findViewById(R.id.tv_score);
        tv_desc = findViewById(R.id.tv_desc);
        // Placeholder score and rating until the first month's data arrive.
        tv_score.setText("0/10");
        tv_desc.setText(R.string.bad);
        iv_score = findViewById(R.id.iv_score);
        iv_toc = findViewById(R.id.iv_toc);
        iv_tds = findViewById(R.id.iv_tds);
        iv_turbidity = findViewById(R.id.iv_turbidity);
        iv_cod = findViewById(R.id.iv_cod);
        ctv_score = findViewById(R.id.ctv_score);
        ctv_toc = findViewById(R.id.ctv_toc);
        ctv_tds = findViewById(R.id.ctv_tds);
        ctv_turbidity = findViewById(R.id.ctv_turbidity);
        ctv_cod = findViewById(R.id.ctv_cod);
        tv_chart_unit = findViewById(R.id.tv_chart_unit);
        tv_chart_unit.setText(getString(R.string.history_chart_unit, getString(R.string.total_score)));
        tvNone = findViewById(R.id.tvNone);
        llTop = findViewById(R.id.llTop);
        // Starts with the score row checked; onRangeSeekBarValuesChanged and onClick read these
        // checked states.
        iv_score.setChecked(true);
        iv_toc.setChecked(false);
        iv_tds.setChecked(false);
        iv_turbidity.setChecked(false);
        ctv_cod.setChecked(false);
        ctv_score.setChecked(true);
        ctv_toc.setChecked(false);
        ctv_tds.setChecked(false);
        ctv_turbidity.setChecked(false);
        ctv_cod.setChecked(false);
        sb_date = findViewById(R.id.sb_date);
        sb_date.setOnRangeSeekBarChangeListener(this);
        tv_detail = findViewById(R.id.tv_detail);
        iv_detail_arrow = findViewById(R.id.iv_detail_arrow);
        View llCod = findViewById(R.id.ll_cod);
        View llTurbidity = findViewById(R.id.ll_turbidity);
        //有COD参数显示COD参数，没有则显示浊度
        if (device.hasCod()) {
            llCod.setVisibility(View.VISIBLE);
            llTurbidity.setVisibility(View.GONE);
        } else {
            llCod.setVisibility(View.GONE);
            llTurbidity.setVisibility(View.VISIBLE);
        }
        // The day-detail row is shown only for SmartDevice; INVISIBLE keeps its space in the
        // layout for other devices.
        findViewById(R.id.fl_detail).setVisibility(device instanceof SmartDevice ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.ll_score).setOnClickListener(this);
        findViewById(R.id.ll_toc).setOnClickListener(this);
        findViewById(R.id.ll_tds).setOnClickListener(this);
        llTurbidity.setOnClickListener(this);
        llCod.setOnClickListener(this);
        ll_detail = findViewById(R.id.ll_detail);
        ll_detail.setOnClickListener(this);
        lc_chart = findViewById(R.id.lc_chart);

        lc_chart.setDrawGridBackground(false);
        lc_chart.setDrawBorders(false);
        lc_chart.setDragEnabled(true);
        lc_chart.setHighlightPerDragEnabled(true);
        lc_chart.getDescription().setEnabled(false);
        lc_chart.setTouchEnabled(true);
        lc_chart.setHorizontalScrollBarEnabled(false);
        lc_chart.setDrawMarkers(true);
        lc_chart.setDoubleTapToZoomEnabled(false);
        lc_chart.setScaleEnabled(false);
        lc_chart.getAxisRight().setEnabled(false);
        lc_chart.getLegend().setEnabled(false);
        // 设置 x 轴的相关属性
        lc_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lc_chart.getXAxis().setAxisLineWidth(0.5f);
        lc_chart.getXAxis().disableGridDashedLine();
        lc_chart.getXAxis().disableAxisLineDashedLine();
        lc_chart.getXAxis().setTextColor(Color.WHITE);
        lc_chart.getXAxis().setDrawGridLines(false);
        lc_chart.getXAxis().setDrawLabels(true);
        lc_chart.getXAxis().setAxisLineColor(Color.TRANSPARENT);
        lc_chart.getXAxis().setTextSize(12f);

        // Keeps x-axis labels at least two days apart so that labels for every day of the month do
        // not crowd.
        lc_chart.getXAxis().setGranularity(2f);
        lc_chart.getXAxis().setGranularityEnabled(true);

        // 设置y轴的相关属性
        lc_chart.getAxisLeft().setAxisMinimum(0f);
        lc_chart.getAxisLeft().disableAxisLineDashedLine();
        lc_chart.getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        lc_chart.getAxisLeft().setAxisLineWidth(0.5f);
        lc_chart.getAxisLeft().setTextColor(Color.WHITE);
        lc_chart.getAxisLeft().setDrawLabels(true);
        lc_chart.getAxisLeft().setGridColor(Color.RED);
        lc_chart.getAxisLeft().setTextSize(12f);
        // Score thresholds handed to the chart's initEntryLabelAndColor; desktop and other devices
        // use different entry forms, with one or two values each.
        if (isDesktop) {
            // y轴定位线
            scoreLabelEntries = new LineChart.Entry[]{
                    new LineChart.Entry(0xFFFE4646, 5.0f), new LineChart.Entry(0xFFDDF204, 7.0f),
                    new LineChart.Entry(0xFF4AF7AC, 10.0f),};
        } else {
            // y轴定位线
            scoreLabelEntries = new LineChart.Entry[]{
                    new LineChart.Entry(0xFFFE4646, 10.0f, 7.0f), new LineChart.Entry(0xFFDDF204, 5.0f, 5.0f),
                    new LineChart.Entry(0xFF4AF7AC, 3.0f, 0.0f),};
        }
        // Each axis top is 1.2 times its highest label: score 10 × 1.2 = 12, TDS 2000 × 1.2 =
        // 2400, TOC 5 × 1.2 = 6, turbidity 6 × 1.2 ≈ 7.2, leaving headroom above the top line.
        scoreMaximum = 12.0f;
        lc_chart.getAxisLeft().setAxisMaximum(scoreMaximum);
        lc_chart.initEntryLabelAndColor(scoreLabelEntries, true);
        lc_chart.setNoDataText("");
        lc_chart.setOnMarkerListener(this);
        lc_chart.setOnHighLightDrawListener(this);
        //设置TDS默认参数根据机型
        tdsLabelEntries = new LineChart.Entry[]{
                new LineChart.Entry(0xFF4AF7AC, isDesktop ? 500.0f : 1000.0f), new LineChart.Entry(0xFFDDF204, isDesktop ? 1000.0f : 1200.0f), new LineChart.Entry(0xFFFE4646, 2000.0f),};
        tdsMaximum = 2400f;
        tocLabelEntries = new LineChart.Entry[]{
                new LineChart.Entry(0xFF4AF7AC, isDesktop ? 1.0f : 1.5f), new LineChart.Entry(0xFFDDF204, isDesktop ? 3.0f : 2.5f), new LineChart.Entry(0xFFFE4646, 5.0f),};
        tocMaximum = 6.0f;

        turbidityLabelEntries = new LineChart.Entry[]{
                new LineChart.Entry(0xFF4AF7AC, 1.8f), new LineChart.Entry(0xFFDDF204, 3f), new LineChart.Entry(0xFFFE4646, 6f),};
        turbidityMaximum = 7.2000003f;

        codLabelEntries = new LineChart.Entry[]{
                new LineChart.Entry(0xFF4AF7AC, isDesktop ? 0.8f : 1.8f), new LineChart.Entry(0xFFDDF204, isDesktop ? 2.3f : 3f), new LineChart.Entry(0xFFFE4646, isDesktop ? 5f : 6f),};
        codMaximum = 7.2000003f;
        findViewById(R.id.ll_month).setOnClickListener(this);
        ThirdSwitchButton stateSwitcher = findViewById(R.id.sb_state);
        tv_state_source = findViewById(R.id.tv_state_source);
        tv_state_all = findViewById(R.id.tv_state_all);
        tv_state_filtered = findViewById(R.id.tv_state_filtered);
        // The initial state must match the mapping in getProgressOnActionUp: position 1 means
        // "all" when its label is visible, else the switch starts at 0 for source water.
        if (tv_state_all.getVisibility() == View.VISIBLE) {
            currentWaterState = STATE_WATER_ALL;
            stateSwitcher.setProgress(1);
        } else {
            currentWaterState = STATE_WATER_SOURCE;
            stateSwitcher.setProgress(0);
        }
        stateSwitcher.setOnProgressChangedListener(this);

        //init value
        initValue();
    }

    /**
     * 初始化数据
     */
    private void initValue() {
        // Creates the cache and the month picker, then loads the current month. It has to run
        // after the views exist, because it writes tv_month and getServerData draws on lc_chart.
        dataMap = new SparseArray<>(3);
        ArrayList<Date> mDateList = new ArrayList<Date>(MONTH_COUNT);
        for (int state = 0; state < 3; state++) {
            ArrayList<Data> dataList = new ArrayList<>(MONTH_COUNT);
            for (int i = 0; i < MONTH_COUNT; i++) {
                // A fresh Calendar per month, so each Data owns its own instance; going back i
                // months from today gives, for example, i = 2 in June → April. Only year and month
                // are read later.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, i * -1);
                dataList.add(new Data(calendar));
                // The picker's date list is taken only from the first state, since all three lists
                // hold the same months.
                if (state == 0) {
                    mDateList.add(calendar.getTime());
                }
            }
            dataMap.put(state, dataList);
        }
        selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Month-year labels use a Chinese pattern when the app language is Chinese, else English
        // "MMM yyyy".
        picker = new MyDatePicker(this, mDateList, CommonUtil.isChinaLanguage() ? new SimpleDateFormat("yyyy年M月") : new SimpleDateFormat("MMM yyyy", Locale.ENGLISH));
        picker.setOnDatePicked(new MyDatePicker.OnDatePicked() {
            @Override
            public void onDatePicked(int index, Date date) {
                // Finds the Data whose year and month match the picked date and makes it current.
                // The current month keeps today's day selected and any earlier month starts at day
                // 1. If no month matches, only selectPosition changes and it ends on the last
                // index.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                ArrayList<Data> datas = dataMap.get(currentWaterState);
                int count = datas.size();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH) + 1;
                Calendar now = Calendar.getInstance();
                for (int i = 0; i < count; i++) {
                    selectPosition = i;
                    Data data = datas.get(selectPosition);
                    int month = data.getCalendar().get(Calendar.MONTH) + 1;
                    int year = data.getCalendar().get(Calendar.YEAR);
                    if (year == y && month == m) {
                        tv_month.setText(DateUtil.getSimpleChinaDate3(data.getCalendar().getTime()));
                        currentData = data;
                        boolean isCurrentMonth = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month;
                        selectedDay = isCurrentMonth ? now.get(Calendar.DAY_OF_MONTH) : 1;
                        getServerData();
                        break;
                    }
                }
            }
        });
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.bg_divider));
        picker.setDividerConfig(dividerConfig);
        picker.setCanceledOnTouchOutside(true);
        picker.setTitleText(R.string.choose_date);
        picker.setTitleTextColor(getResources().getColor(R.color.white));
        picker.setTextColor(Color.BLACK);
        picker.setTitleTextSize(18);
        picker.setGravity(Gravity.BOTTOM);
        picker.setWidth(picker.getScreenWidthPixels());
        selectPosition = 0;
        // Starts on the current month (index 0) in the initial water state.
        currentData = dataMap.get(currentWaterState).get(selectPosition);
        tv_month.setText(DateUtil.getSimpleChinaDate3(currentData.getCalendar().getTime()));

        getServerData();
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        // Runs when the three-way switch is released. Colours the label of the chosen state, and
        // only reloads when the state actually changed.
        int temp = currentWaterState;
        switch (progress) {
            case 0:
                currentWaterState = STATE_WATER_SOURCE;
                tv_state_source.setTextColor(getResources().getColor(R.color.history_switch_choose));
                tv_state_all.setTextColor(getResources().getColor(R.color.history_switch_default));
                tv_state_filtered.setTextColor(getResources().getColor(R.color.history_switch_default));
                break;
            case 1:
                // With the "all" label hidden the switch has two effective stops, so the middle
                // position then means filtered water.
                if (tv_state_all.getVisibility() == View.VISIBLE) {
                    currentWaterState = STATE_WATER_ALL;
                    tv_state_source.setTextColor(getResources().getColor(R.color.history_switch_default));
                    tv_state_all.setTextColor(getResources().getColor(R.color.history_switch_choose));
                    tv_state_filtered.setTextColor(getResources().getColor(R.color.history_switch_default));
                } else {
                    currentWaterState = STATE_WATER_FILTERED;
                    tv_state_source.setTextColor(getResources().getColor(R.color.history_switch_default));
                    tv_state_all.setTextColor(getResources().getColor(R.color.history_switch_default));
                    tv_state_filtered.setTextColor(getResources().getColor(R.color.history_switch_choose));
                }
                break;
            case 2:
                currentWaterState = STATE_WATER_FILTERED;
                tv_state_source.setTextColor(getResources().getColor(R.color.history_switch_default));
                tv_state_all.setTextColor(getResources().getColor(R.color.history_switch_default));
                tv_state_filtered.setTextColor(getResources().getColor(R.color.history_switch_choose));
                break;
        }
        if (temp != currentWaterState) {
            // Moves to the same month in the newly chosen state's list; getServerData uses its
            // cache if that month was already loaded for this state.
            currentData = dataMap.get(currentWaterState).get(selectPosition);
            getServerData();
        }
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean
            fromUser) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean
            fromUser) {

    }

    /**
     * Each measure row checks its own icon and text, unchecks the others, sets the unit caption
     * and redraws. getServerData reuses cached month data, so switching measure alone does not
     * refetch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_score) {
            iv_score.setChecked(true);
            iv_toc.setChecked(false);
            iv_tds.setChecked(false);
            iv_turbidity.setChecked(false);
            iv_cod.setChecked(false);
            ctv_score.setChecked(true);
            ctv_toc.setChecked(false);
            ctv_tds.setChecked(false);
            ctv_turbidity.setChecked(false);
            ctv_cod.setChecked(false);
            currentType = Type.SCORE;
            tv_chart_unit.setText(getString(R.string.history_chart_unit, getString(R.string.total_score)));
            getServerData();
        } else if (v.getId() == R.id.ll_toc) {
            iv_toc.setChecked(true);
            iv_score.setChecked(false);
            iv_tds.setChecked(false);
            iv_turbidity.setChecked(false);
            iv_cod.setChecked(false);
            ctv_score.setChecked(false);
            ctv_toc.setChecked(true);
            ctv_tds.setChecked(false);
            ctv_turbidity.setChecked(false);
            ctv_cod.setChecked(false);
            currentType = Type.TOC;
            tv_chart_unit.setText(getString(R.string.history_chart_unit, getString(isDesktop ? R.string.mg_L_Desk : R.string.mg_L)));
            getServerData();
        } else if (v.getId() == R.id.ll_tds) {
            iv_tds.setChecked(true);
            iv_toc.setChecked(false);
            iv_turbidity.setChecked(false);
            iv_score.setChecked(false);
            iv_cod.setChecked(false);
            ctv_score.setChecked(false);
            ctv_toc.setChecked(false);
            ctv_tds.setChecked(true);
            ctv_turbidity.setChecked(false);
            ctv_cod.setChecked(false);
            currentType = Type.TDS;
            tv_chart_unit.setText(getString(R.string.history_chart_unit, getString(isDesktop ? R.string.mg_L_Desk : R.string.mg_L)));
            getServerData();
        } else if (v.getId() == R.id.ll_turbidity) {
            iv_turbidity.setChecked(true);
            iv_score.setChecked(false);
            iv_toc.setChecked(false);
            iv_tds.setChecked(false);
            ctv_score.setChecked(false);
            iv_cod.setChecked(false);
            ctv_toc.setChecked(false);
            ctv_tds.setChecked(false);
            ctv_turbidity.setChecked(true);
            ctv_cod.setChecked(false);
            currentType = Type.TURBIDITY;
            tv_chart_unit.setText(getString(R.string.history_chart_unit, getString(R.string.ntu)));
            getServerData();
        } else if (v.getId() == R.id.ll_cod) {
            iv_cod.setChecked(true);
            iv_turbidity.setChecked(false);
            iv_score.setChecked(false);
            iv_toc.setChecked(false);
            iv_tds.setChecked(false);
            ctv_cod.setChecked(true);
            ctv_score.setChecked(false);
            ctv_toc.setChecked(false);
            ctv_tds.setChecked(false);
            ctv_turbidity.setChecked(false);
            currentType = Type.COD;
            tv_chart_unit.setText(getString(R.string.history_chart_unit, getString(isDesktop ? R.string.mg_L_Desk :
                    R.string.mg_L)));
            getServerData();
        } else if (v.getId() == R.id.ll_detail) {
            // The arrow is visible only when the selected day has a record, so this opens day
            // details only for days with data.
            if (iv_detail_arrow.getVisibility() == View.VISIBLE) {
                Calendar calendar = dataMap.get(currentWaterState).get(selectPosition).getCalendar();
                Calendar instance = Calendar.getInstance();
                // Builds the date from the shown month and the seek bar's selected day; the time
                // of day is left at the current time.
                instance.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                instance.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                instance.set(Calendar.DAY_OF_MONTH, (Integer) sb_date.getSelectedMaxValue());
                showDetailDay(instance);
            }

        } else if (v.getId() == R.id.ll_month) {
            // Guards against opening the picker twice.
            if (!picker.isShowing())
                picker.show();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so each registration from setUIData or setEmptyData applies the
        // selection once, after the chart has laid out its new data.
        lc_chart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The x-axis clipping rectangle is only valid after layout; its left offset and the
        // leftover width on the right become the seek bar's padding, so seek bar day positions
        // line up with chart days.
        RectF rect = lc_chart.getRendererXAxis().getGridClippingRect();
        this.sb_date.setSelectedMaxValue(selectedDay);
        // Refreshes the day label and arrow for the restored selectedDay, then highlights that day
        // on the chart.
        onRangeSeekBarValuesChanged(sb_date, 1, selectedDay);
        lc_chart.highlightValue(selectedDay, 0);
        sb_date.setMyPadding(rect.left, lc_chart.getWidth() - rect.width() - rect.left);
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
        // Only the max thumb carries the selected day; minValue is ignored.
        int selectValue = (int) maxValue;
        sb_date.setSelectedMaxValue(selectValue);
        TapWaterRecord record = null;
        // Looks up the day's record in the current month's day-indexed map; dataMap is null until
        // the month has loaded.
        if (currentData.getDataMap() != null) {
            record = currentData.getDataMap().get(selectValue);
        }
        selectedDay = selectValue;
        if (record != null) {
            if (iv_toc.isChecked()) {
                scoreDecimalFormat.format(Math.max(0.1f, record.getToc()));
                String unit = getString(R.string.mg_L);
                String type = getString(R.string.toc).toLowerCase();
            } else if (iv_tds.isChecked()) {
                tdsDecimalFormat.format(Math.max(1, record.getTds()));
                String unit = getString(R.string.mg_L);
                String type = getString(R.string.tds).toLowerCase();
            } else if (iv_turbidity.isChecked()) {
                scoreDecimalFormat.format(Math.max(0.1f, record.getTurbidity()));
                String unit = getString(R.string.ntu);
                String type = getString(R.string.turbidity).toLowerCase();
            } else if (iv_cod.isChecked()) {
                //测量化学需氧量仪表
                scoreDecimalFormat.format(Math.max(0.1f, record.getTurbidity()));
                String unit = getString(R.string.mg_L);
                String type = getString(R.string.cod).toLowerCase();
            } else {
                scoreDecimalFormat.format(Math.min(10, Math.max(0.1f, record.getScore())));
                String score = getString(R.string.score_lower).toLowerCase();
            }
            // Chinese text takes month then day, other languages day then abbreviated month name;
            // the same string resource is used with the arguments in a different order.
            if (CommonUtil.isChinaLanguage()) {
                tv_detail.setText(getString(R.string.day_detail_score, String.valueOf(currentData.getCalendar().get(Calendar.MONTH) + 1), String.valueOf(selectValue)));
            } else {
                tv_detail.setText(getString(R.string.day_detail_score, String.valueOf(selectValue), new SimpleDateFormat("MMM").format(currentData.getCalendar().getTime())));
            }
            iv_detail_arrow.setVisibility(View.VISIBLE);
        } else {
            if (CommonUtil.isChinaLanguage()) {
                tv_detail.setText(getString(R.string.day_detail_score_empty, String.valueOf(currentData.getCalendar().get(Calendar.MONTH) + 1), String.valueOf(selectValue)));
            } else {
                tv_detail.setText(getString(R.string.day_detail_score_empty, String.valueOf(selectValue), new SimpleDateFormat("MMM").format(currentData.getCalendar().getTime())));
            }
            iv_detail_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the current month for the current water state unless its Data already holds a dataMap,
     * in which case it only redraws.
     */
    private void getServerData() {
        if (currentData.dataMap == null) {
            // Captures the requested Data so that a response arriving after the user moved to
            // another month or state is still cached, but only redraws if that Data is still
            // current.
            final Data requestedData = currentData;
            LoaderSubscriber<MonthChartWaterQuality> subscriber = new LoaderSubscriber<MonthChartWaterQuality>(this, true) {
                @Override
                public void onSuccess(MonthChartWaterQuality data) {
                    initData(requestedData, data.getScore(), data.getList());
                    if (requestedData == currentData) {
                        setUIData();
                    }
                }

                @Override
                public void onError(ExceptionHandler.ResponseThrowable e) {
                    super.onError(e);
                    if (requestedData == currentData) {
                        lc_chart.clear();
                        setEmptyData();
                    }
                }
            };
            // SmartDevice requests pass the current water state; other devices always pass 0 as
            // the state. The month is sent 1-based because Calendar.MONTH is 0-based.
            if (device instanceof SmartDevice) {
                FountLoader.Companion.getInstance().getHistory(device.getDeviceId(), currentWaterState, currentData.getCalendar().get(Calendar.YEAR), currentData.getCalendar().get(Calendar.MONTH) + 1, 0, 100).subscribe(subscriber);
            } else {
                FountLoader.Companion.getInstance().getOtherDeviceHistory(device.getDeviceId(), 0, currentData.getCalendar().get(Calendar.YEAR), currentData.getCalendar().get(Calendar.MONTH) + 1, 0, 100).subscribe(subscriber);
            }
        } else {
            setUIData();
        }
    }

    /**
     * Turns a month's records into a day → record map and one chart entry per calendar day for
     * each measure, stored in the given Data. When recordList is null the map and lists stay empty
     * but the map is still set, so that month counts as loaded and is not fetched again.
     */
    private void initData(Data data, double score, List<TapWaterRecord> recordList) {
        SparseArray<TapWaterRecord> map = new SparseArray<>();
        ArrayList<Entry> scoreEntryList = new ArrayList<>();
        ArrayList<Entry> tocEntryList = new ArrayList<>();
        ArrayList<Entry> tdsEntryList = new ArrayList<>();
        ArrayList<Entry> turbidityEntryList = new ArrayList<>();
        ArrayList<Entry> codEntryList = new ArrayList<>();
        if (recordList != null) {
            for (TapWaterRecord record : recordList) {
                // Records are keyed by day of month; two records on the same day keep the later
                // one in the list.
                map.put(DateUtil.getDay(record.getDate()), record);
            }
            // Locale.US formatting gives a '.' decimal separator, so Float.parseFloat accepts the
            // text. HALF_UP rounds to one decimal, for example score 7.25 → "7.3" → 7.3f, and TDS
            // 523.5 → "524" with format0.
            DecimalFormat format1 = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
            format1.setRoundingMode(RoundingMode.HALF_UP);
            DecimalFormat format0 = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
            format0.setRoundingMode(RoundingMode.HALF_UP);
            int dayCount = DateUtil.getMonthCountDay(data.getCalendar());
            // Fills every day from 1 to the month's length so x = day of month, and days without a
            // record get a 0 entry with its extra flag set true.
            for (int i = 1; i <= dayCount; i++) {
                TapWaterRecord record = map.get(i);
                if (record != null) {
                    scoreEntryList.add(new org.telvemex.library.widget.chart.Entry(i, Float.parseFloat(format1.format(record.getScore())), 10, false, !isDesktop));
                    tocEntryList.add(new org.telvemex.library.widget.chart.Entry(i, Float.parseFloat(format1.format(record.getToc())), 5));
                    tdsEntryList.add(new org.telvemex.library.widget.chart.Entry(i, Float.parseFloat(format0.format(record.getTds())), 2000));
                    turbidityEntryList.add(new org.telvemex.library.widget.chart.Entry(i, Float.parseFloat(format1.format(record.getTurbidity())), 6));
                    // COD is clamped at 0 before rounding, so a negative reading plots as 0.
                    codEntryList.add(new org.telvemex.library.widget.chart.Entry(i, Float.parseFloat(format1.format(Math.max(0, record.getCod()))), 6));
                } else {
                    scoreEntryList.add(new org.telvemex.library.widget.chart.Entry(i, 0, 10, true, true));
                    tocEntryList.add(new org.telvemex.library.widget.chart.Entry(i, 0, 5, true));
                    tdsEntryList.add(new org.telvemex.library.widget.chart.Entry(i, 0, 2000, true));
                    turbidityEntryList.add(new org.telvemex.library.widget.chart.Entry(i, 0, 6, true));
                    codEntryList.add(new org.telvemex.library.widget.chart.Entry(i, 0, 6, true));
                }
            }
        }
        data.setDataMap(map);
        data.setScoreEntryList(scoreEntryList);
        data.setTdsEntryList(tdsEntryList);
        data.setTocEntryList(tocEntryList);
        data.setTurbidityEntryList(turbidityEntryList);
        data.setCodEntryList(codEntryList);
        // The month score is formatted with NumberUtil's format and parsed back before storing;
        // setUIData rounds it again for display.
        data.setScore(NumberUtil.INSTANCE.parseDouble(NumberUtil.INSTANCE.getTwoFormat().format(score)));
    }

    /**
     * 设置不同类型时页面的数据
     */
    private void setUIData() {
        // Picks axis top, threshold labels, entries, y-label decimals, fill drawable and the
        // canEqualDivide flag for currentType; only the score case varies fill and division by
        // isDesktop.
        float maximum = scoreMaximum;
        LineChart.Entry[] entries = scoreLabelEntries;
        ArrayList<Entry> values = currentData.getScoreEntryList();
        int labelDecimals = 0;
        int maxSelectRes = R.drawable.bg_chart;
        boolean canEqualDivide = true;
        switch (currentType) {
            case TOC:
                maximum = tocMaximum;
                entries = tocLabelEntries;
                values = currentData.getTocEntryList();
                labelDecimals = 1;
                canEqualDivide = false;
                break;
            case TDS:
                maximum = tdsMaximum;
                entries = tdsLabelEntries;
                values = currentData.getTdsEntryList();
                labelDecimals = 0;
                canEqualDivide = false;
                break;
            case TURBIDITY:
                maximum = turbidityMaximum;
                entries = turbidityLabelEntries;
                values = currentData.getTurbidityEntryList();
                labelDecimals = 1;
                canEqualDivide = false;
                break;
            case COD:
                maximum = codMaximum;
                entries = codLabelEntries;
                values = currentData.getCodEntryList();
                labelDecimals = 1;
                canEqualDivide = false;
                break;
            default:
                maximum = scoreMaximum;
                entries = scoreLabelEntries;
                values = currentData.getScoreEntryList();
                labelDecimals = 0;
                maxSelectRes = isDesktop ? R.drawable.bg_chart_reverse : R.drawable.bg_chart;
                canEqualDivide = !isDesktop;
                break;

        }
        lc_chart.getAxisLeft().setAxisMaximum(maximum);
        lc_chart.initEntryLabelAndColor(entries, canEqualDivide);
        // One x label per day, matching the month length from initData.
        lc_chart.getXAxis().setLabelCount(values.size());
        // 清空图表数据
        lc_chart.clear();
        LineDataSet setComp1 = new LineDataSet(values, "");
        setComp1.setDrawCircles(false);// 是否绘制显示点的小圆圈
        setComp1.setLineWidth(1f);
        setComp1.setColor(Color.WHITE);
        setComp1.setCubicIntensity(0.5f);
        setComp1.setCircleRadius(2f);
        setComp1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        setComp1.setHighLightColor(Color.WHITE);
        setComp1.setDrawVerticalHighlightIndicator(true);
        setComp1.setDrawFilled(true);
        setComp1.setFillDrawable(getResources().getDrawable(maxSelectRes));
        setComp1.setHighlightLineWidth(1f);
        setComp1.setDrawHorizontalHighlightIndicator(false);
        LineData data = new LineData(setComp1);
        data.setDrawValues(false);
        lc_chart.getAxisLeft().setValueFormatter(new MyYLabelFormatter(labelDecimals));
        lc_chart.setData(data);

        // The seek bar spans day 1 to the last day of the month, for example 1..30 for a 30-day
        // month.
        sb_date.setRangeValues(1, values.size());

        // The month score is shown with at most one decimal, HALF_UP, for example 7.46 → "7.5/10".
        // The rating compares the stored score, so 7.46 is "great", 5 to below 7 "fair" and lower
        // "bad".
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.HALF_UP);
        tv_score.setText(format.format(currentData.getScore()) + "/10");
        if (currentData.getScore() >= 7) {
            tv_desc.setText(R.string.great);
        } else if (currentData.getScore() >= 5) {
            tv_desc.setText(R.string.fair);
        } else {
            tv_desc.setText(R.string.bad);
        }
        // Defers seek bar alignment and re-selection of selectedDay until the chart has laid out
        // its new data.
        lc_chart.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Draws a month of 0-valued days when loading fails, using the same per-type settings as
     * setUIData but building the entries itself from the month length, with a thicker line.
     */
    private void setEmptyData() {
        float maximum = scoreMaximum;
        LineChart.Entry[] entries = scoreLabelEntries;
        ArrayList<Entry> values = new ArrayList<>();
        int labelDecimals = 0;
        int maxSelectRes = R.drawable.bg_chart;
        boolean canEqualDivide = true;

        switch (currentType) {
            case TOC:
                maximum = tocMaximum;
                entries = tocLabelEntries;
                labelDecimals = 1;
                canEqualDivide = false;
                break;
            case TDS:
                maximum = tdsMaximum;
                entries = tdsLabelEntries;
                labelDecimals = 0;
                canEqualDivide = false;
                break;
            case TURBIDITY:
                maximum = turbidityMaximum;
                entries = turbidityLabelEntries;
                labelDecimals = 1;
                canEqualDivide = false;
                break;
            case COD:
                maximum = codMaximum;
                entries = codLabelEntries;
                labelDecimals = 1;
                canEqualDivide = false;
                break;
            default:
                maximum = scoreMaximum;
                entries = scoreLabelEntries;
                labelDecimals = 0;
                maxSelectRes = isDesktop ? R.drawable.bg_chart_reverse : R.drawable.bg_chart;
                canEqualDivide = !isDesktop;
                break;

        }
        int dayCount = DateUtil.getMonthCountDay(currentData.getCalendar());
        for (int i = 1; i <= dayCount; i++) {
            // Each placeholder day gets the current axis top as its third value and the flag true,
            // so the x range and seek bar still cover the whole month.
            values.add(new org.telvemex.library.widget.chart.Entry(i, 0, maximum, true, canEqualDivide));
        }
        lc_chart.getAxisLeft().setAxisMaximum(maximum);
        lc_chart.initEntryLabelAndColor(entries, canEqualDivide);
        lc_chart.getXAxis().setLabelCount(values.size());
        // 清空图表数据
        lc_chart.clear();
        LineDataSet setComp1 = new LineDataSet(values, "");
        setComp1.setDrawCircles(false);// 是否绘制显示点的小圆圈
        setComp1.setLineWidth(4f);
        setComp1.setColor(Color.WHITE);
        setComp1.setCubicIntensity(0.5f);
        setComp1.setCircleRadius(2f);
        setComp1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        setComp1.setDrawVerticalHighlightIndicator(true);
        setComp1.setHighLightColor(Color.WHITE);
        setComp1.setDrawFilled(true);
        setComp1.setFillDrawable(getResources().getDrawable(maxSelectRes));
        setComp1.setHighlightLineWidth(1f);
        setComp1.setDrawHorizontalHighlightIndicator(false);
        LineData data = new LineData(setComp1);
        data.setDrawValues(false);
        lc_chart.getAxisLeft().setValueFormatter(new MyYLabelFormatter(labelDecimals));
        lc_chart.setData(data);

        sb_date.setRangeValues(1, values.size());
        // Unlike setUIData, the score is printed without rounding; after a failed load it is still
        // the default 0, giving "0.0/10" and "bad".
        tv_score.setText(currentData.getScore() + "/10");
        if (currentData.getScore() >= 7) {
            tv_desc.setText(R.string.great);
        } else if (currentData.getScore() >= 5) {
            tv_desc.setText(R.string.fair);
        } else {
            tv_desc.setText(R.string.bad);
        }
        lc_chart.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onMarkClick(org.telvemex.library.widget.chart.Entry e) {
        ll_detail.performClick();
    }

    @Override
    public void onHighLightDrawListener(org.telvemex.library.widget.chart.Entry e) {
        onRangeSeekBarValuesChanged(sb_date, 1, (int) e.getX());
    }

    enum Type {
        TOC,
        TURBIDITY,// 浊度
        SCORE,//健康指数
        TDS,//tds
        COD
    }

    /**
     * 显示某天的详细数据
     */

    private void showDetailDay(Calendar calendar) {
        // HistoryDayActivity gets the day's time in milliseconds, the device and the current water
        // state under its declared keys.
        Bundle bundle = new Bundle();
        bundle.putLong(HistoryDayActivity.Companion.getEXTRA_DATE(), calendar.getTimeInMillis());
        bundle.putParcelable(HistoryDayActivity.Companion.getEXTRA_DEVICE(), device);
        bundle.putInt(HistoryDayActivity.Companion.getEXTRA_FILTER_STATUS(), currentWaterState);
        ActivityUtils.Companion.startActivity(this, HistoryDayActivity.class, bundle);

    }

    /**
     * Cached data for one month in one water state. A null dataMap means the month has not loaded
     * yet, which is what getServerData checks.
     */
    static class Data {
        /**
         * Day of month → record, filled by initData; onRangeSeekBarValuesChanged reads it to tell
         * whether a day has data.
         */
        private SparseArray<TapWaterRecord> dataMap;
        private double score;
        /**
         * Year and month of this entry; also used for the month's length and the request
         * parameters.
         */
        private Calendar calendar;
        /**
         * Chart entries per measure, one per day of the month, or empty when the month came back
         * without records.
         */
        private ArrayList<Entry> scoreEntryList;
        private ArrayList<Entry> tocEntryList;
        private ArrayList<Entry> tdsEntryList;
        private ArrayList<Entry> turbidityEntryList;
        private ArrayList<Entry> codEntryList;

        public Data(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }

        public void setCalendar(Calendar calendar) {
            this.calendar = calendar;
        }

        public SparseArray<TapWaterRecord> getDataMap() {
            return dataMap;
        }

        public void setDataMap(SparseArray<TapWaterRecord> dataMap) {
            this.dataMap = dataMap;
        }

        public ArrayList<Entry> getScoreEntryList() {
            return scoreEntryList;
        }

        public void setScoreEntryList(ArrayList<Entry> scoreEntryList) {
            this.scoreEntryList = scoreEntryList;
        }

        public ArrayList<Entry> getTocEntryList() {
            return tocEntryList;
        }

        public void setTocEntryList(ArrayList<Entry> tocEntryList) {
            this.tocEntryList = tocEntryList;
        }

        public ArrayList<Entry> getTdsEntryList() {
            return tdsEntryList;
        }

        public void setTdsEntryList(ArrayList<Entry> tdsEntryList) {
            this.tdsEntryList = tdsEntryList;
        }

        public ArrayList<Entry> getTurbidityEntryList() {
            return turbidityEntryList;
        }

        public void setTurbidityEntryList(ArrayList<Entry> turbidityEntryList) {
            this.turbidityEntryList = turbidityEntryList;
        }

        public ArrayList<Entry> getCodEntryList() {
            return codEntryList;
        }

        public void setCodEntryList(ArrayList<Entry> codEntryList) {
            this.codEntryList = codEntryList;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }

}
