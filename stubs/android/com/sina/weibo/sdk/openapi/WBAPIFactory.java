// Stand-in for the Weibo SDK's WBAPIFactory (com.sina.weibo.sdk.openapi), written from this app's
// callers. The Weibo client app, which the real SDK hands shares to, is not part of this build:
// isWBAppInstalled() is false and shareMessage() only logs that there is no client to take it.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WBAPIFactory {
    private static final String TAG = "WBAPI";

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
                this.authInfo = authInfo;
            }

            @Override
            public boolean isWBAppInstalled() {
                return false;
            }

            @Override
            public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
                Log.w(TAG, "shareMessage: the Weibo app is not installed"
                        + (authInfo == null ? " (registerApp not called)" : ""));
            }
        };
    }
}
