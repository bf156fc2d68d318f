// Stand-in for material-calendarview's DayViewDecorator (2.0 API), written for this project; only the members its code calls.
package com.prolificinteractive.materialcalendarview;

/** Changes how chosen days look: decorate is called for every shown day that shouldDecorate accepts. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
