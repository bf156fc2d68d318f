// Stand-in for a QQ Open SDK internal (com.tencent.open.utils.d): the app context that the SDK
// keeps (set by com.tencent.tauth.Tencent.createInstance), the header line of the SDK's log and
// the app-private folder for it, as the committed logger com/tencent/open/a/f.java reads them.
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class d {
    private static Context context;

    private d() {
    }

    public static void a(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** "<package> <versionName>" of the host app; empty until a context is set. */
    public static String b() {
        if (context == null) {
            return "";
        }
        String version = "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            version = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays empty
        }
        return context.getPackageName() + " " + version;
    }

    /** The app's files folder; null until a context is set. */
    public static File c() {
        return context == null ? null : context.getFilesDir();
    }
}
