/*
 * The flow starts in initViews, which calls initImage. initImage loads the source image and waits
 * for llShare's first layout. A one-shot listener then pads ivShare and schedules a capture 100 ms
 * later on the shared Handler. The capture runnable saves the bitmap, then, on the UI thread,
 * shows the saved jpg in ivShare and only then creates the ShareHelper. Share clicks before that
 * do nothing, and onDismiss drops a capture that is still pending.
 */
package org.telvemex.desktop2.mvp.home.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.telvemex.desktop2.R
import org.telvemex.library.comm.utils.BitmapUtils
import org.telvemex.library.comm.utils.FileUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.utils.ShareHelper
import org.telvemex.library.image.ImageLoader
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

/**
 * Full-screen dialog showing an image. After the first layout, llShare is rendered to a jpg file,
 * and that file is what the four share buttons send. The image path and the text are kept in the
 * arguments, so the system can rebuild the dialog.
 */
class ShareDialog() :BaseDialog(),OnSafeClickListener {
    private constructor(imagePath:String, mDescribe :String) : this() {
        arguments = Bundle().put("imagePath", imagePath).put("describe", mDescribe)
    }

    /**
     * Both getters read the arguments on each call and throw if the dialog was built without them,
     * as through the public no-argument constructor.
     */
    private val imagePath get() = arguments!!.getString("imagePath")!!
    val mDescribe get() = arguments!!.getString("describe")!!

    override fun onClick(v: View) {
        super.onClick(v)

    }

    private val handler = Handler()
    var share:ShareHelper? = null

    private val runnable = object :Runnable{
        override fun run() {
            //生成图片路径到本地
            val saveImagePath=FileUtils.getShareImagePath()+FileUtils.getRandomPicNameJpg()

            // Captures whatever llShare shows at this moment, including the padding set in the
            // layout listener.
            val bitmap=BitmapUtils.readBitmap(view!!.findViewById<LinearLayout>(R.id.llShare))
            BitmapUtils.saveBitmap(bitmap,saveImagePath)

            //保存到了本地，更新一下ui
            activity?.runOnUiThread{

                // If the activity is gone, neither the preview nor the ShareHelper is set, so
                // share stays null.
                ImageLoader.INSTANCE.load(this@ShareDialog,saveImagePath, view!!.findViewById<ImageView>(R.id.ivShare),null,null,true)
                share = ShareHelper(activity!!,saveImagePath,mDescribe)
            }
        }
    }


    override fun attachLayoutRes(): Int {
        return R.layout.dialog_desktop2_share
    }

    override fun initViews() {
        dialog?.window?.setDimAmount(1.0f)  //设置弹出框背景色  1为黑色

        dialog?.setCanceledOnTouchOutside(true)

        // -1 is MATCH_PARENT for width and height. onActivityCreated later replaces this with the
        // screen size in pixels.
        dialog?.window?.setLayout(-1, -1)

        initImage()
        view!!.findViewById<FrameLayout>(R.id.flShare).setOnSafeClickListener { dismiss() }
        view!!.findViewById<LinearLayout>(R.id.flShareWebchat).setOnSafeClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.flShareMoment).setOnSafeClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.flShareWeibo).setOnSafeClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.flShareQQ).setOnSafeClickListener(this)

    }

    private fun initImage() {
        view!!.findViewById<TextView>(R.id.tvSubTitle).text = getString(R.string.desktop2_tab_home_share_monitor)

        activity?.runOnUiThread {
            ImageLoader.INSTANCE.load(this, imagePath, view!!.findViewById<ImageView>(R.id.ivImage),null,null,false)
        }
        view!!.findViewById<LinearLayout>(R.id.llShare).getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Padding scales with ivShare's laid-out size: 6.7% of the width on left and
                // right, 3.72% of the height on top and bottom, truncated. A 1000 x 1500 px view
                // gets 67 px at the sides and 55 px at top and bottom.
                view!!.findViewById<ImageView>(R.id.ivShare).setPadding((view!!.findViewById<ImageView>(R.id.ivShare).width * 0.067).toInt(),
                    (view!!.findViewById<ImageView>(R.id.ivShare).height * 0.0372).toInt(),
                    (view!!.findViewById<ImageView>(R.id.ivShare).width * 0.067).toInt(),
                    (view!!.findViewById<ImageView>(R.id.ivShare).height * 0.0372).toInt()
                    )
                // Removing the listener makes the padding and capture happen once, instead of on
                // every later layout pass.
                view!!.findViewById<LinearLayout>(R.id.llShare).getViewTreeObserver().removeOnGlobalLayoutListener(
                    this
                )
                // The 100 ms delay in saveImage gives the new padding a layout pass before llShare
                // is drawn into the bitmap.
                saveImage()
            }
        })

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without this, a capture still queued would run after dismissal and reach view!! when the
        // view may be gone.
        handler.removeCallbacks(runnable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.setLayout(
            UiUtil.getScreenWidth(activity!!.baseContext),
            UiUtil.getScreenHeight(activity!!.baseContext)
        )


    }




    private fun saveImage(){
      handler.postDelayed(runnable,100)
    }


    override fun onSafeClick(v: View) {
        // Type 0 means the view is none of the four share entries. Types 1 to 4 go to
        // ShareHelper.share unchanged.
        var  type=0
        when(v.id){
            R.id.flShareWebchat->{
                type=1
            }
            R.id.flShareMoment->{
                type=2
            }
            R.id.flShareWeibo->{
                type=3
            }
            R.id.flShareQQ->{
                type=4
            }
        }
        if(type != 0){
            // share is null until the capture finishes, so an early click neither shares nor
            // dismisses.
            share?.also{
                it.share(type)
                dismiss()
            }
        }
    }

    companion object {

        /**
         * Uses the private constructor so the path and text are stored in the arguments.
         */
        fun newInstance(imagePath:String ,describe :String):ShareDialog{
            return ShareDialog(imagePath,describe)
        }

    }
}
