// Stand-in for material-calendarview's MaterialCalendarView (2.0 API), written for this project; only the members its code calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month grid: a header with arrows to the previous and next month and the month title, a row
 * of weekday names (Sunday first), and six weeks of day numbers. Tapping a day selects it (one
 * day at a time); tapping the selected day deselects it. The selected day gets a circle in the
 * selection colour. Decorators add spans to the day numbers.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int DAY_CELLS = 42;

    private final TextView title;
    private final ImageView buttonPast;
    private final ImageView buttonFuture;
    private final TextView[] weekDayViews = new TextView[7];
    private final TextView[] dayViews = new TextView[DAY_CELLS];
    private final CalendarDay[] cellDays = new CalendarDay[DAY_CELLS];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    /**
     * A view that never calls setSelectionColor circles the selected day in gray; the library
     * takes its default selection colour from the theme's accent colour.
     */
    private int selectionColor = Color.GRAY;
    private TitleFormatter titleFormatter;
    private WeekDayFormatter weekDayFormatter;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        buttonPast = new ImageView(context);
        buttonPast.setScaleType(ImageView.ScaleType.CENTER);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        buttonFuture = new ImageView(context);
        buttonFuture.setScaleType(ImageView.ScaleType.CENTER);
        header.addView(buttonPast, new LayoutParams(rowHeight, rowHeight));
        header.addView(title, new LayoutParams(0, rowHeight, 1f));
        header.addView(buttonFuture, new LayoutParams(rowHeight, rowHeight));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        // These arrows are the only way to change month in this stub; the library also lets the
        // user swipe between months in a pager.
        buttonPast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        buttonFuture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            weekDayViews[i] = new TextView(context);
            weekDayViews[i].setGravity(Gravity.CENTER);
            weekRow.addView(weekDayViews[i], new LayoutParams(0, rowHeight, 1f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        for (int week = 0; week < DAY_CELLS / 7; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                final int cell = week * 7 + i;
                TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(cellDays[cell]);
                    }
                });
                dayViews[cell] = dayView;
                row.addView(dayView, new LayoutParams(0, rowHeight, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }

        CalendarDay today = CalendarDay.today();
        currentMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        refresh();
    }

    /** Shows the month of the given day. */
    public void setCurrentDate(CalendarDay day) {
        currentMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        refresh();
    }

    /** The first day of the shown month. */
    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        refresh();
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        refresh();
    }

    public TitleFormatter getTitleFormatter() {
        return titleFormatter;
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
        refresh();
    }

    public void setLeftArrow(int icon) {
        buttonPast.setImageResource(icon);
    }

    public void setRightArrow(int icon) {
        buttonFuture.setImageResource(icon);
    }

    public void setHeaderTextAppearance(int resourceId) {
        TextViewCompat.setTextAppearance(title, resourceId);
    }

    public void setDateTextAppearance(int resourceId) {
        for (TextView dayView : dayViews) {
            TextViewCompat.setTextAppearance(dayView, resourceId);
        }
    }

    public void setWeekDayTextAppearance(int resourceId) {
        for (TextView weekDayView : weekDayViews) {
            TextViewCompat.setTextAppearance(weekDayView, resourceId);
        }
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    private void showMonth(int monthDelta) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(currentMonth.getYear(), currentMonth.getMonth() - 1 + monthDelta, 1);
        setCurrentDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1));
    }

    private void onDayClicked(CalendarDay day) {
        if (day == null) {
            return;
        }
        // In this stub, tapping the selected day again clears the selection and reports false to
        // the listener. In the library's default single-selection mode, the tapped day is always
        // selected and reported as true.
        boolean selected = !day.equals(selectedDate);
        selectedDate = selected ? day : null;
        refresh();
        if (listener != null) {
            listener.onDateSelected(this, day, selected);
        }
    }

    private void refresh() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(currentMonth.getYear(), currentMonth.getMonth() - 1, 1);
        title.setText(titleFormatter != null ? titleFormatter.format(currentMonth)
                : new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));

        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // The first column is fixed to Sunday here, while the library starts the week on the
            // locale's first day unless told otherwise.
            int dayOfWeek = Calendar.SUNDAY + i;
            weekDayViews[i].setText(weekDayFormatter != null ? weekDayFormatter.format(dayOfWeek) : shortWeekdays[dayOfWeek]);
        }

        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int cell = 0; cell < DAY_CELLS; cell++) {
            int dayOfMonth = cell - offset + 1;
            TextView dayView = dayViews[cell];
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                cellDays[cell] = null;
                dayView.setText("");
                dayView.setBackground(null);
                dayView.setClickable(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), dayOfMonth);
            cellDays[cell] = day;
            SpannableString text = new SpannableString(String.valueOf(dayOfMonth));
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    DayViewFacade facade = new DayViewFacade();
                    decorator.decorate(facade);
                    for (Object span : facade.spans) {
                        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            dayView.setText(text);
            dayView.setClickable(true);
            if (day.equals(selectedDate)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectionColor);
                dayView.setBackground(circle);
            } else {
                dayView.setBackground(null);
            }
        }
    }
}
