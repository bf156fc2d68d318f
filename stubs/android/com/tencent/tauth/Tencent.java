// Stand-in for the QQ Open SDK's Tencent (com.tencent.tauth), written from this app's callers.
// The QQ app, which the real SDK hands shares to, is not part of this build: shareToQQ() reports
// ERROR_QQ_NOT_INSTALLED to the listener's onError, as for a device without QQ. Calls are logged
// through the SDK's own logger (com.tencent.open.a.f).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.a.f;
import com.tencent.open.utils.d;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    private static final String TAG = "openSDK_LOG.Tencent";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        d.a(context);
        f.c(TAG, "createInstance appId=" + appId);
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        f.e(TAG, "shareToQQ appId=" + appId + ": QQ is not installed");
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
    }
}
