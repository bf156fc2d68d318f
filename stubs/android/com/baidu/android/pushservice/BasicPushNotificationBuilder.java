// Stand-in for Baidu Push's BasicPushNotificationBuilder (com.baidu.android.pushservice), written
// from this app's callers.
package com.baidu.android.pushservice;

public class BasicPushNotificationBuilder extends PushNotificationBuilder {
}
