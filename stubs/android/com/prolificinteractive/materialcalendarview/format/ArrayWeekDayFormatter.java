// Stand-in for material-calendarview's ArrayWeekDayFormatter (2.0 API), written for this project; only the members its code calls.
package com.prolificinteractive.materialcalendarview.format;

/** Weekday headers from an array of seven labels, Sunday first. */
public class ArrayWeekDayFormatter implements WeekDayFormatter {

    private final CharSequence[] weekDayLabels;

    public ArrayWeekDayFormatter(CharSequence[] weekDayLabels) {
        this.weekDayLabels = weekDayLabels;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        return weekDayLabels[dayOfWeek - 1];
    }
}
