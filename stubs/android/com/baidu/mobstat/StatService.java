// Stand-in for Baidu Mobile Stats' StatService (com.baidu.mobstat), written from this app's
// callers. There is no stats server here: events and page starts/ends are logged (Log.d, tag
// "StatService") and the latest RECENT_LIMIT are kept in memory; an event's duration is measured
// from onEventStart to onEventEnd. setDebugOn(true) adds the parameters to each log line.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StatService {
    private static final String TAG = "StatService";
    static final int RECENT_LIMIT = 100;

    private static final LinkedList<String> recent = new LinkedList<>();
    private static final Map<String, Long> started = new HashMap<>();
    private static boolean debugOn;

    private StatService() {
    }

    public static synchronized void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static synchronized void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
        record("event " + eventId + " \"" + label + "\" x" + count, attributes);
    }

    public static synchronized void onEventStart(Context context, String eventId, String label) {
        started.put(eventId + '\n' + label, SystemClock.elapsedRealtime());
        record("event start " + eventId + " \"" + label + '"', null);
    }

    public static synchronized void onEventEnd(Context context, String eventId, String label, Map<String, String> attributes) {
        Long start = started.remove(eventId + '\n' + label);
        String duration = start == null ? "no start" : (SystemClock.elapsedRealtime() - start) + " ms";
        record("event end " + eventId + " \"" + label + "\" " + duration, attributes);
    }

    public static synchronized void onResume(Context context) {
        record("page start " + context.getClass().getName(), null);
    }

    public static synchronized void onPause(Context context) {
        record("page end " + context.getClass().getName(), null);
    }

    /** The latest recorded entries, oldest first. */
    public static synchronized List<String> getRecent() {
        return new ArrayList<>(recent);
    }

    private static void record(String entry, Map<String, String> attributes) {
        Log.d(TAG, debugOn && attributes != null ? entry + " " + attributes : entry);
        recent.add(attributes == null ? entry : entry + " " + attributes);
        if (recent.size() > RECENT_LIMIT) {
            recent.removeFirst();
        }
    }
}
