/*
 * Handles the result of an avatar upload started from MainActivity. On success it shows a toast,
 * stores the returned value as the application's user icon and loads it into the round user image.
 * On error it reloads prePath, so the image shown before the upload comes back.
 */
package org.telvemex.fount.ui.activity

import android.app.Activity
import android.widget.ImageView

import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.util.GlideUtil
import org.telvemex.library.api.ExceptionHandler
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.BasicNameValuePair
import org.telvemex.library.mvp.base.view.IBaseView

/**
 * 描述：更新用户头像
 */

class AvatarUploadSubscriber(private val activity: MainActivity,
                             private val prePath: String,
                             baseView: IBaseView,
                             showDialog: Boolean,
                             tokenInvalid: Boolean) : LoaderSubscriber<BasicNameValuePair>(baseView, showDialog, tokenInvalid) {

    override fun onSuccess(pair: BasicNameValuePair) {
        ToastUtil.showToast(R.string.head_modify_success)
        // The pair's value is used as the new icon path. The !! makes a null value throw before
        // any image is loaded.
        TapApplication.instance.changeUserIcon(pair.value!!)
        GlideUtil.loadCircleImg(activity, pair.value!!, activity.findViewById<ImageView>(R.id.iv_user))
        activity.setResult(Activity.RESULT_OK)
    }

    override fun onError(e: ExceptionHandler.ResponseThrowable) {
        //失败时恢复原来的头像
        GlideUtil.loadCircleImg(activity, prePath, activity.findViewById<ImageView>(R.id.iv_user))
    }

}
