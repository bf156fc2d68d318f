// Stand-in for Baidu Push's PushManager (com.baidu.android.pushservice), written from this app's
// callers. The push service is not part of this build: startWork records (in the SharedPreferences
// file "stub_push_service") that push is on, with its API key; stopWork records that it is off and
// answers with an unbind result (error 0) to the app's PushMessageReceiver, as the service does.
// The bind result and pushed messages come from PushServiceStandIn, only while push is on.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class PushManager {
    static final String TAG = "PushManager";
    static final String PREFS = "stub_push_service";
    static final String KEY_WORKING = "working";
    static final String KEY_API_KEY = "api_key";

    static PushNotificationBuilder defaultNotificationBuilder;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        prefs(context).edit().putBoolean(KEY_WORKING, true).putString(KEY_API_KEY, apiKey).apply();
        Log.d(TAG, "startWork loginType=" + loginType + " apiKey=" + apiKey);
    }

    public static void stopWork(Context context) {
        boolean wasWorking = isWorking(context);
        prefs(context).edit().putBoolean(KEY_WORKING, false).apply();
        Log.d(TAG, "stopWork");
        if (wasWorking) {
            send(context, new Intent(PushMessageReceiver.ACTION_RECEIVE)
                    .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_UNBIND)
                    .putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0));
        }
    }

    public static void setDefaultNotificationBuilder(Context context, PushNotificationBuilder builder) {
        defaultNotificationBuilder = builder;
    }

    static boolean isWorking(Context context) {
        return prefs(context).getBoolean(KEY_WORKING, false);
    }

    static String apiKey(Context context) {
        return prefs(context).getString(KEY_API_KEY, "");
    }

    static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
