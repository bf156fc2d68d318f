// Stand-in for material-calendarview's OnDateSelectedListener (2.0 API), written for this project; only the members its code calls.
package com.prolificinteractive.materialcalendarview;

/** Told when a day is tapped: selected is true when it became selected, false when deselected. */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
