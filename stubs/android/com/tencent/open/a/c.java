// Stand-in for a QQ Open SDK internal (com.tencent.open.a.c): the settings of the SDK's file log,
// with the names and types that the committed logger com/tencent/open/a/f.java reads. The values
// are this stand-in's own choice.
package com.tencent.open.a;

public class c {
    /** Levels that reach the file (bit mask of 1 V, 2 D, 4 I, 8 W, 16 E, 32 header): all but verbose. */
    public static final int b = 2 | 4 | 8 | 16 | 32;
    /** Log file name prefix. */
    public static final String c = "openSDK_LOG";
    /** Log folder, under external storage or under com.tencent.open.utils.d.c(). */
    public static final String d = "tencent/openSDK_LOG";
    /** Log file name suffix. */
    public static final String e = ".log";
    /** External storage is used only with more than this many bytes free. */
    public static final long f = 8L * 1024 * 1024;
    /** Characters kept in memory before they are written. */
    public static final int g = 8 * 1024;
    /** Entries at this level or above are written at once. */
    public static final int h = 16;
    /** Buffered entries are written at the first entry this many ms after the last write. */
    public static final long i = 10_000L;
    /** A file that reaches this size is continued in a new numbered part. */
    public static final int m = 1024 * 1024;
    /** Each period of this many ms gets its own file. */
    public static final long n = 24L * 60 * 60 * 1000;

    private c() {
    }
}
