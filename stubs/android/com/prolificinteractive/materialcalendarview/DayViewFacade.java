// Stand-in for material-calendarview's DayViewFacade (2.0 API), written for this project; only the members its code calls.
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

/** Collects what a decorator wants on a day; the spans are set over the day's number text. */
public class DayViewFacade {

    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
