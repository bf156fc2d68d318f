/*
 * Checks the nickname typed into MainActivity's input dialog. If it passes, the dialog closes and
 * FountLoader sends the name, and NicknameSubscriber applies the result.
 */
package org.telvemex.fount.ui.activity

import android.view.View
import android.widget.TextView

import org.telvemex.fount.R
import org.telvemex.fount.TapApplication
import org.telvemex.fount.net.FountLoader
import org.telvemex.fount.ui.dialog.InputDialog
import org.telvemex.library.comm.utils.ToastUtil

/**
 * 描述：提交昵称
 */

class NicknameClickListener(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val name = activity.inputDialog!!.getInputText()
        //输入为空
        if (name.isNullOrEmpty()) {
            //读取原来的值
            val user = TapApplication.instance.user
            val textView = activity.findViewById<TextView>(R.id.tv_nick)
            // Empty input restores the shown name from the first non-empty value of nickname,
            // phone and email, else a placeholder. For example, a user with no nickname but a
            // phone sees the phone.
            textView.text = when {
                !user.nickname.isNullOrEmpty() -> user.nickname
                !user.phone.isNullOrEmpty() -> user.phone
                !user.email.isNullOrEmpty() -> user.email
                else -> activity.getString(R.string.unknown_nick)
            }
            ToastUtil.showToast(R.string.nick_cannot_null)
            return
        }
        //输入长度在合理范围
        if (name.length < 2 || name.length > 20) {
            ToastUtil.showToast(activity.getString(R.string.nick_name_range, 2, 20))
            return
        }
        activity.inputDialog!!.dismiss()
        //开启更新任务
        FountLoader.instance.updateNick(name)
                .subscribe(NicknameSubscriber(this, name, activity, true, false))
    }

}
