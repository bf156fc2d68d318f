/*
 * Base for network response handlers: subclasses implement onSuccess, and the default failure path
 * shows a toast. A failure message starting with "401 " counts as an expired session. In that case
 * the user is routed to the splash page, two toasts appear, and the context Activity finishes or
 * the Service stops. isResultNullFail is only stored and exposed here.
 */
package org.telvemex.fount.net;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import org.telvemex.fount.R;
import org.telvemex.library.comm.utils.ActivityUtils;

public abstract class NetCallback<T> {

    /**
     * Set only through constructors; the one-argument and String forms default it to false.
     */
    private boolean isResultNullFail;
    /**
     * fail message
     */
    private String failMessage;

    private final Context context;


    public NetCallback(Context context) {
        this(context, false, null);
    }

    public NetCallback(Context context, String failMessage) {
        this(context, false, failMessage);
    }

    public NetCallback(Context context, boolean isResultNullFail) {
        this(context, isResultNullFail, null);
    }

    public NetCallback(Context context, boolean isResultNullFail, String failMessage) {
        this.context = context;
        this.isResultNullFail = isResultNullFail;
        this.failMessage = failMessage;
    }

    /**
     * get response data
     */
    public abstract void onSuccess(T result);

    /**
     * fail to get data
     */
    public void onFail(int errCode, String errMessage) {
        // Only a message beginning with "401 " matches, so "401" alone or null falls to the
        // generic branch.
        if (!TextUtils.isEmpty(errMessage)
                && errMessage.startsWith("401 ")) {  //token过期
            // Shows the session_expired toast before the session_over_date one below.
            onSessionExpired();
            String message = context.getString(R.string.session_over_date);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Any other Context kind, such as an application context, keeps running.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            } else if (context instanceof Service) {
                ((Service) context).stopSelf();
            }
        } else {
            // Priority: constructor failMessage, then the server's errMessage, then the
            // connection_time_out string.
            String errStr = null;
            if (!TextUtils.isEmpty(failMessage)) {
                errStr = failMessage;
            } else if (!TextUtils.isEmpty(errMessage)) {
                errStr = errMessage;
            } else {
                errStr = context.getString(R.string.connection_time_out);
            }
            Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * session have expired
     */
    public void onSessionExpired() {
        // jump to splash page
        Bundle bundle = new Bundle();
        bundle.putBoolean("clear", false);//needn't clear data again
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so splash becomes the task root.
        ActivityUtils.Companion.startActivity("/user/splash", bundle, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK, null);
        Toast.makeText(context, R.string.session_expired, Toast.LENGTH_SHORT).show();
    }

    /**
     * network error
     */
    public void onNetworkError() {
        // The default onFail never reads errCode, so 503 matters only to subclasses that override
        // it.
        onFail(503, context.getString(R.string.connection_fail_check));
    }

    /**
     * Deal with empty data
     */
    public boolean isResultNullFail() {
        return isResultNullFail;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onFinish() {

    }
}
