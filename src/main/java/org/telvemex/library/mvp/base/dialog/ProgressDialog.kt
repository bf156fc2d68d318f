/*
 * Shows a loading dialog that the user cannot cancel, with its title, message and optional timeout
 * read from the arguments that getInstance stores. When arguments are missing, the title and
 * message fall back to string resources. With a timeout, initViews posts a delayed task that calls
 * the timeout listener and then dismisses the dialog. Both dismiss overrides clear the handler's
 * pending work, so a dialog closed earlier never fires the task.
 */
package org.telvemex.library.mvp.base.dialog

import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import org.telvemex.library.R
import org.telvemex.library.comm.utils.put

/**
 * 进度对话框
 */
class ProgressDialog : BaseDialog() {

    //超时handler
    var handler: Handler? = null

    //超时监听
    var timeOutListener: TimeOutListener? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_dialog_loading

    override fun initViews() {
        //标题
        requireView().findViewById<TextView>(R.id.tvTitle).text =
            arguments?.getString("title") ?: getString(R.string.prompt)

        //提示
        requireView().findViewById<TextView>(R.id.tvHint).text =
            arguments?.getString("msg") ?: getString(R.string.loading)

        //超时处理
        val timeOut = arguments?.getInt("timOut") ?: -1
        // Example: getInstance("t", "m", 5) posts the task 5 × 1000 = 5000 ms later, while the
        // default of -1 posts nothing.
        if (timeOut != -1) {
            handler = Handler()
            handler?.postDelayed({
                // Skips the listener and the dismiss if the fragment is no longer attached when
                // the delay ends.
                if (isAdded) {
                    timeOutListener?.onTimeOut()
                    // Uses the state-loss variant because the task runs at an arbitrary time,
                    // possibly after the host's state has been saved.
                    dismissAllowingStateLoss()
                }
            }, timeOut * 1000L)
        }

        // Back presses and outside touches cannot close it.
        dialog?.setCancelable(false)
    }

    interface TimeOutListener {
        fun onTimeOut()
    }

    fun setTimeOutListener(listener: () -> Unit): ProgressDialog {
        timeOutListener = object : TimeOutListener {
            override fun onTimeOut() {
                listener.invoke()
            }
        }
        return this
    }

    override fun dismiss() {
        super.dismiss()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        handler?.removeCallbacksAndMessages(null)
    }

    companion object {

        /**
         * 获取进度对话框实例
         * timeOut 为超时秒数，-1 表示不自动关闭
         */
        fun getInstance(title: String,msg: String,timeOut: Int = -1): ProgressDialog {
            return ProgressDialog().apply {
                // 通过Bundle对象存储需要传递的数据
                val bundle = Bundle()
                    .put("title", title)
                    .put("msg", msg)
                    .put("timOut", timeOut)

                // 设置Bundle对象给Fragment
                arguments = bundle
            }
        }
    }
}
