// Stand-in for a QQ Open SDK internal (com.tencent.open.a.d): the level filter (d.a) and the
// external storage check (d.b, d.c) that the committed logger com/tencent/open/a/f.java uses.
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

public class d {
    private d() {
    }

    public static class a {
        /** True when level is one of the levels set in mask. */
        public static boolean a(int mask, int level) {
            return (mask & level) == level;
        }
    }

    public static class b {
        /** The mounted external storage, or null when there is none. */
        public static c b() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                return new c(stat.getAvailableBytes());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    public static class c {
        private final long availableBytes;

        c(long availableBytes) {
            this.availableBytes = availableBytes;
        }

        /** Free bytes. */
        public long c() {
            return availableBytes;
        }
    }
}
