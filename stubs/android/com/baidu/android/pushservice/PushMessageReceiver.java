// Stand-in for Baidu Push's PushMessageReceiver (com.baidu.android.pushservice), written from this
// app's callers. The push service is not part of this build; PushManager and PushServiceStandIn
// send the broadcasts it would, to the app's own package, and onReceive hands each to its
// callback. Declare the subclass in the manifest with these actions in its intent filter:
//   ACTION_RECEIVE  "com.baidu.android.pushservice.action.RECEIVE"   extra EXTRA_METHOD:
//       METHOD_BIND   -> onBind(EXTRA_ERROR_CODE, EXTRA_APP_ID, EXTRA_USER_ID, EXTRA_CHANNEL_ID, EXTRA_REQUEST_ID)
//       METHOD_UNBIND -> onUnbind(EXTRA_ERROR_CODE, EXTRA_REQUEST_ID)
//   ACTION_MESSAGE  "com.baidu.android.pushservice.action.MESSAGE"
//       -> onMessage(EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT)
//   ACTION_NOTIFICATION_ARRIVED  "com.baidu.android.pushservice.action.notification.ARRIVED"
//   ACTION_NOTIFICATION_CLICK    "com.baidu.android.pushservice.action.notification.CLICK"
//       -> onNotificationArrived / onNotificationClicked(EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT)
// Missing string extras arrive as "". The tag callbacks (onSetTags, onDelTags, onListTags) answer
// tag calls this app never makes, so nothing delivers them.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "bind";
    public static final String METHOD_UNBIND = "unbind";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            String method = intent.getStringExtra(EXTRA_METHOD);
            if (METHOD_BIND.equals(method)) {
                onBind(context, errorCode, text(intent, EXTRA_APP_ID), text(intent, EXTRA_USER_ID),
                        text(intent, EXTRA_CHANNEL_ID), text(intent, EXTRA_REQUEST_ID));
            } else if (METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, text(intent, EXTRA_REQUEST_ID));
            }
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, text(intent, EXTRA_MESSAGE), text(intent, EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, text(intent, EXTRA_TITLE), text(intent, EXTRA_DESCRIPTION),
                    text(intent, EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, text(intent, EXTRA_TITLE), text(intent, EXTRA_DESCRIPTION),
                    text(intent, EXTRA_CUSTOM_CONTENT));
        }
    }

    private static String text(Intent intent, String name) {
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);
}
