// Stand-in for a QQ Open SDK internal (com.tencent.open.a.e): the logcat side of the SDK's log,
// which the committed logger com/tencent/open/a/f.java sends every entry to as e.a.
package com.tencent.open.a;

import android.util.Log;

public class e {
    public static final e a = new e();

    private e() {
    }

    public void b(int level, Thread thread, long time, String tag, String text, Throwable throwable) {
        int priority;
        switch (level) {
            case 1: priority = Log.VERBOSE; break;
            case 2: priority = Log.DEBUG; break;
            case 8: priority = Log.WARN; break;
            case 16: priority = Log.ERROR; break;
            default: priority = Log.INFO; break;
        }
        Log.println(priority, tag, throwable == null ? text : text + '\n' + Log.getStackTraceString(throwable));
    }
}
