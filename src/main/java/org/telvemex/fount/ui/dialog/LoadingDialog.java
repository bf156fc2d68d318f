/*
 * Runs one Retrofit call: execute optionally shows a progress dialog, enqueues the call and turns
 * HTTP and transport results into NetCallback events. The inner MyCallback maps 200 to success
 * with the body, 204 to success with null, 401 to session expiry, other codes to failure with the
 * error-body text, and thrown errors to a network error or to failure with code 400. The anonymous
 * subclass in execute closes the progress dialog, drops cancellation noise and forwards everything
 * else. isCancel is shared between the dialog's cancel listener and the failure path. A Retrofit
 * Call can be enqueued only once, so a second execute on the same instance fails.
 */
package org.telvemex.fount.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;

import org.telvemex.fount.R;
import org.telvemex.fount.net.NetCallback;
import org.telvemex.library.comm.utils.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingDialog<T> {


    /**
     * Created only when isShowDialog is true; otherwise it stays null.
     */
    private Dialog progressDialog;
    /**
     * Set to true only by the progress dialog's cancel listener and reset at each execute; it
     * mutes onFail after the user backs out.
     */
    private boolean isCancel;
    private boolean isShowDialog = true;
    private Call<T> call;
    private Context context;
    private CharSequence title;
    private CharSequence loadingMessage;
    private static final int EMPTY_OBJECT = 204;
    private static final int OK = 200;
    /**
     * Also used as the code for transport failures that never reached the server.
     */
    private static final int BAD_REQUEST = 400;

    public LoadingDialog(Context context, boolean isShowDialog, CharSequence title, CharSequence message, Call<T> call) {
        this.context = context;
        this.isShowDialog = isShowDialog;
        this.title = title;
        this.loadingMessage = message;
        this.call = call;
    }

    public LoadingDialog(Context context, String title, String message, Call<T> call) {
        this(context, true, title, message, call);
    }

    public LoadingDialog(Context context, Call<T> call) {
        this(context, true, "", "", call);
    }

    public LoadingDialog(Context context, boolean isShowDialog, Call<T> call) {
        this(context, isShowDialog, "", "", call);
    }

    public void cancel() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
       call.cancel();
    }

    public void execute(final NetCallback<T> callback) {
        isCancel = false;
        if (isShowDialog) {
            // Empty title or message falls back to R.string.prompt or R.string.loading. Cancelling
            // the dialog marks isCancel and cancels the call.
            progressDialog = DialogUtil.showProgress(context, TextUtils.isEmpty(title) ? context.getString(R.string.prompt) : title, TextUtils.isEmpty(loadingMessage) ? context.getString(R.string.loading) : loadingMessage, new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    isCancel = true;
                    call.cancel();
                }
            });
        }

        call.enqueue(new MyCallback<T>() {

            @Override
            public void onSuccess(T result) {
                if(isShowDialog){
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    // A null body becomes onFail(204, null) only when the callback opts in through
                    // isResultNullFail.
                    if (result == null && callback.isResultNullFail()) {
                        callback.onFail(EMPTY_OBJECT,null);
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if(isShowDialog){
                    progressDialog.dismiss();
                }
                // A cancelled OkHttp call fails with the message "Canceled" and arrives here with
                // code 400; it and "Socket closed" are dropped without any callback, though
                // onFinish still follows.
                if ((BAD_REQUEST == errorCode && "Canceled".equals(message)) || "Socket closed".equals(message)) {
                    //不处理的错误
                    return;
                }
                if (!isCancel && callback != null) {
                    // Transport messages starting with host-lookup or connect-failure text become
                    // onNetworkError instead of onFail.
                    if (BAD_REQUEST == errorCode && !TextUtils.isEmpty(message)
                            && (message.startsWith("Unable to resolve host")
                            || message.startsWith("failed to connect to "))) {//服务器无法连接
                        callback.onNetworkError();
                    } else {
                        callback.onFail(errorCode, message);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Forwarded after every outcome, including dropped cancellations and
                // user-cancelled requests.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSessionExpired() {
                if(isShowDialog){
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onSessionExpired();
                }
            }

            @Override
            public void onNetworkError() {
                if(isShowDialog){
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }


    private abstract class MyCallback<T> implements Callback<T>{
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if(response!=null){
                if (OK == response.code()) {
                    // 200 passes the body on; 204 turns into success with null, and 401 into
                    // session expiry.
                    onSuccess(response.body());
                }else if(EMPTY_OBJECT == response.code()){
                    onSuccess(null);
                }else if(401 == response.code()){
                    onSessionExpired();
                } else {
                    // Reading the error body can throw; the message then stays null.
                    String message= null;
                    try {
                        if (response.errorBody() != null) {
                            message = response.errorBody().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    onFail(response.code(),message);
                }
            }else{
                // A null response is treated as a 400 failure with no message.
                onFail(BAD_REQUEST,null);
            }
            // Runs after every branch above, so onFinish always follows the specific event.
            onFinish();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            String error = t.getMessage();
            // With the network off the user gets onNetworkError; with it on the text is replaced
            // by a localized timeout string, so the prefix checks in execute see that string
            // instead of the exception message.
            if(t instanceof ConnectException){
                if(!CommonUtil.isNetworkEnable(context)){//用户未开启网络
                    onNetworkError();
                    onFinish();
                    return;
                }else {
                    error = context.getString(R.string.connection_time_out);
                }
            }
            onFail(BAD_REQUEST,error);
            onFinish();
        }

        /**服务器出错*/
        public abstract void  onFail(int errorCode,String message);

        /**结束*/
        public abstract void onFinish();

        /**网络不可用或未开启**/
        public void onNetworkError(){}

        /**登录状态失效*/
        public void onSessionExpired(){}

        public abstract void onSuccess(T result);
    }


}
