// Part of the Baidu Push stand-in (no such class in the real SDK): the events the push service
// would send to the app, for a run to deliver by hand. Each sends the broadcast (see
// PushMessageReceiver for actions and extras) to the app's own package, and only while
// PushManager.startWork is in force (after stopWork nothing arrives, as with the real service);
// each returns whether it was sent.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class PushServiceStandIn {
    private PushServiceStandIn() {
    }

    /** The service's answer to startWork: errorCode 0 = bound, with the channel to push to. */
    public static boolean deliverBind(Context context, int errorCode, String userId, String channelId, String requestId) {
        return deliver(context, new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND)
                .putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, errorCode)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, PushManager.apiKey(context))
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, userId)
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, requestId));
    }

    /** A pass-through (not shown) message. */
    public static boolean deliverMessage(Context context, String message, String customContent) {
        return deliver(context, new Intent(PushMessageReceiver.ACTION_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent));
    }

    /** A notification the service has shown. */
    public static boolean deliverNotificationArrived(Context context, String title, String description, String customContent) {
        return deliver(context, notification(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, title, description, customContent));
    }

    /** The user tapped a notification the service showed. */
    public static boolean deliverNotificationClick(Context context, String title, String description, String customContent) {
        return deliver(context, notification(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, title, description, customContent));
    }

    private static Intent notification(String action, String title, String description, String customContent) {
        return new Intent(action)
                .putExtra(PushMessageReceiver.EXTRA_TITLE, title)
                .putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, description)
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent);
    }

    private static boolean deliver(Context context, Intent intent) {
        if (!PushManager.isWorking(context)) {
            Log.d(PushManager.TAG, "push is not started; dropped " + intent.getAction());
            return false;
        }
        PushManager.send(context, intent);
        return true;
    }
}
