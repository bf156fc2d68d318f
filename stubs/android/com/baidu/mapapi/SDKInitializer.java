// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi), written from this app's
// callers: keeps the application context, which BitmapDescriptorFactory loads resources with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The context given to initialize(); IllegalStateException before that. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize(context) has not been called");
        }
        return context;
    }
}
