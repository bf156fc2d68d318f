/*
 * Static helpers that build a dialog, show it at once and return the shown instance so the caller
 * can dismiss or update it later. The alert overloads chain: the shorter forms fill in defaults
 * (OK/Cancel labels from resources, cancelable set to true, a negative callback that only
 * dismisses) and hand off to one of two full forms that differ only in whether cancelable is fixed
 * or passed in. Progress, tip and input helpers also use MaterialDialog, while showContentDialog
 * uses the platform AlertDialog around a caller-supplied view. No state is kept between calls.
 */
package org.telvemex.fount.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import org.telvemex.fount.R;

public class DialogUtil {
    /**
     * Same build as the eight-argument overload below, except that cancelable is always true, so
     * Back or an outside touch can close the alert.
     */
    public static MaterialDialog showAlert(Context mContext, CharSequence title,
                                           CharSequence content, CharSequence positiveText, CharSequence negativeText,
                                           MaterialDialog.SingleButtonCallback positiveCallback,
                                           MaterialDialog.SingleButtonCallback negativeCallback
                                           ) {
        // One resource color is applied to both buttons so the positive and negative actions look
        // alike.
        int neturColor = mContext.getResources().getColor(R.color.fontColorPrimaryDark);
       return new MaterialDialog.Builder(mContext)
                .title(title)
                .theme(Theme.LIGHT)
                .positiveColor(neturColor)
                .negativeColor(neturColor)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .cancelable(true)
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .show();
    }

    public static MaterialDialog showAlert(Context mContext, CharSequence title,
                                           CharSequence content, CharSequence positiveText, CharSequence negativeText,
                                           MaterialDialog.SingleButtonCallback positiveCallback) {
        // Fixes cancelable to true and goes through the next overload, which supplies a negative
        // callback that only dismisses.
        return showAlert(mContext, title, content, positiveText, negativeText, true, positiveCallback);
    }



    public static MaterialDialog showAlert(Context mContext, CharSequence title,
                                           CharSequence content, CharSequence positiveText, CharSequence negativeText,
                                           boolean cancelable, MaterialDialog.SingleButtonCallback positiveCallback){
        // The negative button only closes the dialog, so the caller hears about the positive
        // action alone.
        return showAlert(mContext, title, content, positiveText, negativeText, cancelable, positiveCallback, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    public static MaterialDialog showAlert(Context mContext, CharSequence title,
                                        CharSequence content, MaterialDialog.SingleButtonCallback positiveCallback){
        // Labels come from R.string.ok and R.string.cancel in the given context; this lands in the
        // seven-argument form, so the alert is cancelable.
        return showAlert(mContext,title,content, mContext.getString(R.string.ok),mContext.getString(R.string.cancel), positiveCallback, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Fullest alert form: every option is passed in, including whether Back or an outside touch
     * may close it.
     */
    public static MaterialDialog showAlert(Context mContext, CharSequence title,
                                           CharSequence content, CharSequence positiveText, CharSequence negativeText,
                                           boolean cancelable, MaterialDialog.SingleButtonCallback positiveCallback,
                                           MaterialDialog.SingleButtonCallback negativeCallback){
        int neturColor = mContext.getResources().getColor(R.color.fontColorPrimaryDark);
        return new MaterialDialog.Builder(mContext)
                .title(title)
                .theme(Theme.LIGHT)
                .positiveColor(neturColor)
                .negativeColor(neturColor)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .cancelable(cancelable)
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .show();
    }

    /**
     * A single OK button and cancelable(false): the user can leave only by pressing OK, and the
     * callback runs on that press. No theme or button color is set here, so the library defaults
     * apply.
     */
    public static MaterialDialog showTip(Context context, CharSequence title, CharSequence content , MaterialDialog.SingleButtonCallback singleButtonCallback){
        return new MaterialDialog.Builder(context)
                .onPositive(singleButtonCallback)
                .title(title)
                .content(content)
                .positiveText(R.string.ok)
                .cancelable(false)
                .show();
    }


    /**
     * progress(true, 0) makes the bar indeterminate, so the max of 0 is unused. The cancel
     * listener is what LoadingDialog uses to abort its network call when the user backs out.
     */
    public static MaterialDialog showProgress(Context context, CharSequence title, CharSequence content,
                                              DialogInterface.OnCancelListener onCancelListener){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true,0)
                .progressIndeterminateStyle(false)
                .cancelListener(onCancelListener)
                .show();
    }

    /**
     * Same progress dialog without a cancel listener, so cancelling it only closes it.
     */
    public static MaterialDialog showProgress(Context context, CharSequence title, CharSequence content){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true,0)
                .progressIndeterminateStyle(false)
                .show();
    }

    /**
     * Same as above but takes string resource ids for title and content.
     */
    public static MaterialDialog showProgress(Context context, int title, int content){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true,0)
                .progressIndeterminateStyle(false)
                .show();
    }

    public static MaterialDialog showInputDialog(Context context, CharSequence title, CharSequence content, CharSequence positiveText, MaterialDialog.InputCallback callback){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText(positiveText)
                    .input("", "", false, callback)
                .show();
    }

    /**
     * Same input dialog with a length limit of maxLength characters added through inputMaxLength.
     */
    public static MaterialDialog showInputDialog(Context context, CharSequence title, CharSequence content, CharSequence positiveText, int maxLength, MaterialDialog.InputCallback callback){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .inputMaxLength(maxLength)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText(positiveText)
                .input("", "", false, callback)
                .show();
    }



    /**
     * Uses the platform AlertDialog so any custom view can be shown. The negative listener handles
     * clicks on the negative button only; it does not run when Back cancels the dialog.
     */
    public static AlertDialog showContentDialog(Activity activity, View view, String title, CharSequence positiveText, CharSequence negativeText, final DialogInterface.OnClickListener listener,final DialogInterface.OnClickListener onCancelListener){
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);
        // Back still cancels, but touches outside the dialog are ignored.
        dialog.setCanceledOnTouchOutside(false);
        // A button is added only when its listener is non-null, so passing null omits that button
        // entirely.
        if (listener != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
        }

        if (onCancelListener != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, onCancelListener);
        }

        // View and title are set before show() so they are in place when the dialog first appears.
        dialog.setView(view);
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }
}
