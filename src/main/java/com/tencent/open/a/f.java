/*
 * Logging singleton whose static helpers map each call to a numeric level (1, 2, 4, 8 or 16) and
 * forward it to the instance method a(int, ...). That method passes the entry to e.a, and also to
 * b_3 under the instance lock when d.a.a(c.b, level) accepts the level. Before the first entry of
 * a new instance, a header built from com.tencent.open.utils.d.b() and the SDK version is sent at
 * level 32. b() calls d(), which calls b_3.a() and b_3.b(), nulls b_3 and drops the singleton, so
 * the next a() builds a fresh instance and re-arms the header.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class f {
    /**
     * Volatile so the double-checked locking in a() never hands another thread a reference before
     * the constructor has set b_3.
     */
    public static volatile f a_12;
    protected static final b c_3;
    protected a b_3;
    private static boolean d_3;

    static {
        int maxFileSize = c.m;
        long rotationInterval = c.n;
        File logFile = c();
        // Built once when the class loads, so every f created after a b() reset wraps this same
        // c_3 object.
        c_3 = new b(logFile, maxFileSize, c.g, c.h,
                c.c, c.i, 10, c.e, rotationInterval);
    }

    public static f a() {
        if (a_12 == null) {
            synchronized (f.class) {
                if (a_12 == null) {
                    a_12 = new f();
                    // Set on each new instance, including one created after b(), so the header is
                    // written again for it.
                    d_3 = true;
                }
            }
        }

        return a_12;
    }

    private f() {
        b_3 = new a(c_3);
    }

    protected void a(int level, String logTag, String text, Throwable throwable) {
        // The SDK info header is written once, before the first entry
        if (d_3) {
            String sdkInfo = com.tencent.open.utils.d.b();
            // If sdkInfo is empty, d_3 stays true and the header is retried on the next call.
            if (!TextUtils.isEmpty(sdkInfo)) {
                String header = sdkInfo + " SDK_VERSION:3.2.0.lite";

                synchronized (this) {
                    // Returning here exits a(int, ...) entirely, so the current entry is dropped
                    // along with the header.
                    if (b_3 == null) {
                        return;
                    }

                    e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header,
                            null);
                    b_3.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header,
                            null);
                }
                d_3 = false;
            }
        }

        // e.a receives the entry whatever the level, before the d.a.a check that only gates b_3.
        e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), logTag, text, throwable);
        if (d.a.a(c.b, level)) {
            synchronized (this) {
                if (b_3 == null) {
                    return;
                }

                b_3.b(level, Thread.currentThread(), System.currentTimeMillis(), logTag, text, throwable);
            }
        }
    }

    /**
     * Levels used by the helpers: a(tag, text) 1, b(tag, text) 2, c 4, d 8, e 16; the Throwable
     * overloads use 2 and 16.
     */
    public static final void a(String logTag, String text) {
        a().a(1, logTag, text, null);
    }

    public static final void b(String logTag, String text) {
        a().a(2, logTag, text, null);
    }

    public static final void a(String logTag, String text, Throwable throwable) {
        a().a(2, logTag, text, throwable);
    }

    public static final void c(String logTag, String text) {
        a().a(4, logTag, text, null);
    }

    public static final void d(String logTag, String text) {
        a().a(8, logTag, text, null);
    }

    public static final void e(String logTag, String text) {
        a().a(16, logTag, text, null);
    }

    public static final void b(String logTag, String text, Throwable throwable) {
        a().a(16, logTag, text, throwable);
    }

    public static void b() {
        synchronized (f.class) {
            // a() creates an instance if none exists, so b() can build one just to close it.
            a().d();
            if (a_12 != null) {
                a_12 = null;
            }

        }
    }

    protected static File c() {
        String logFileName = c.d;
        d.c settings = d.b.b();
        // The external-storage path is chosen only when d.b.b() returns non-null settings whose
        // c() exceeds c.f; otherwise the file goes under com.tencent.open.utils.d.c().
        boolean hasEnoughSpace = settings != null && settings.c() > c.f;
        return hasEnoughSpace ? new File(Environment.getExternalStorageDirectory(), logFileName) : new File(
                com.tencent.open.utils.d.c(), logFileName);
    }

    /**
     * Synchronized on the instance, the same lock a(int, ...) holds while writing, so b_3 is not
     * nulled in the middle of a write.
     */
    protected synchronized void d() {
        if (b_3 != null) {
            b_3.a();
            b_3.b();
            b_3 = null;
        }

    }
}
