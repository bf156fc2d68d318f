// Stand-in for material-calendarview's TitleFormatter (2.0 API), written for this project; only the members its code calls.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Text of the header for the shown month; day is the month's first day. */
public interface TitleFormatter {

    CharSequence format(CalendarDay day);
}
