/*
 * Applies a successful nickname update. It shows the new name in the activity's nickname view,
 * stores it on the application and confirms with a toast.
 */
package org.telvemex.fount.ui.activity

import android.widget.TextView

import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.library.api.LoaderSubscriber
import org.telvemex.library.comm.utils.ToastUtil
import org.telvemex.library.model.EmptyModel
import org.telvemex.library.mvp.base.view.IBaseView

/**
 * 描述：更新昵称后回调
 */

class NicknameSubscriber(private val listener: NicknameClickListener,
                         private val name: String,
                         baseView: IBaseView,
                         showDialog: Boolean,
                         tokenInvalid: Boolean) : LoaderSubscriber<EmptyModel>(baseView, showDialog, tokenInvalid) {

    /**
     * The empty model is ignored. The name passed in by NicknameClickListener is the value that
     * gets shown and stored.
     */
    override fun onSuccess(model: EmptyModel) {
        listener.activity.findViewById<TextView>(R.id.tv_nick).text = name
        TapApplication.instance.changeNickName(name)
        ToastUtil.showToast(R.string.nick_modify_success)
    }

}
