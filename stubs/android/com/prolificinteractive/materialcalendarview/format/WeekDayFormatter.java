// Stand-in for material-calendarview's WeekDayFormatter (2.0 API), written for this project; only the members its code calls.
package com.prolificinteractive.materialcalendarview.format;

/** Text of a weekday column header. */
public interface WeekDayFormatter {

    /** @param dayOfWeek a java.util.Calendar day, Calendar.SUNDAY (1) to Calendar.SATURDAY (7) */
    CharSequence format(int dayOfWeek);
}
