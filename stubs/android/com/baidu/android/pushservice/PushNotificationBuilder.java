// Stand-in for Baidu Push's PushNotificationBuilder (com.baidu.android.pushservice), written from
// this app's callers: how notifications of pushed messages look.
package com.baidu.android.pushservice;

public abstract class PushNotificationBuilder {
    int notificationFlags;
    int notificationDefaults;
    int statusbarIcon;

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }
}
