/*
 * Shows a full-screen share sheet that loads the image at imagePath into ivImage. When llShare is
 * first laid out, ivShare gets padding in proportion to its size, and handler runs runnable two
 * seconds later. runnable renders llShare to a new jpg file, loads that file into ivShare and only
 * then creates the ShareHelper. Share buttons map to type codes 1 to 4 and act only once that
 * helper exists. Dismissing removes a snapshot that has not run yet.
 */
package org.telvemex.cxj.mvp.home.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.telvemex.cxj.R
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
 * Instances come from newInstance. Both values are kept in the arguments, so the system can
 * rebuild the dialog, for the snapshot and the share text.
 */
class ShareDialog() : BaseDialog(), OnSafeClickListener {
    /**
     * Chains put calls on one Bundle so newInstance's two strings survive recreation.
     */
    private constructor(imagePath: String, mDescribe: String) : this() {
        arguments = Bundle().put("imagePath", imagePath).put("describe", mDescribe)
    }

    /**
     * Both getters read arguments on every access and throw if the arguments or key are absent.
     */
    private val imagePath get() = arguments!!.getString("imagePath")!!
    private val mDescribe get() = arguments!!.getString("describe")!!

    companion object {
        fun newInstance(imagePath: String, describe: String) = ShareDialog(imagePath, describe)
    }

    /**
     * The no-argument Handler binds to the creating thread's Looper, so runnable runs on that
     * thread.
     */
    private var handler = Handler()
    /**
     * Stays null until runnable finishes, so share taps before then are ignored.
     */
    private var share: ShareHelper? = null

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_cxj_share
    }

    override fun initViews() {
        // A dim amount of 1.0 fully darkens what lies behind the dialog.
        dialog?.window?.setDimAmount(1.0F)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        initImage()

        // Tapping flShare closes the dialog, in the same way as a touch outside it.
        requireView().findViewById<FrameLayout>(R.id.flShare).setOnSafeClickListener {
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.flShareWebchat).setOnSafeClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.flShareMoment).setOnSafeClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.flShareWeibo).setOnSafeClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.flShareQQ).setOnSafeClickListener(this)
    }

    private fun initImage() {
        requireView().findViewById<TextView>(R.id.tvSubTitle).text =
            getString(R.string.cxj_tab_home_monitor)
        // runOnUiThread runs the block at once if this is already the UI thread, otherwise it
        // posts the block.
        activity?.runOnUiThread {
            ImageLoader.INSTANCE.load(
                this@ShareDialog,
                imagePath,
                requireView().findViewById(
                    R.id.ivImage
                ),
                null,
                null,
                false
            )
        }
        val llShare = requireView().findViewById<LinearLayout>(
            R.id.llShare
        )
        // Once laid out, pad the share image relative to its size and schedule the snapshot
        llShare.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: if ivShare is 1000 by 800 px, left and right get 67 px and top and
                // bottom get 29 px (800 × 0.0372 = 29.76, truncated).
                val left =
                    (requireView().findViewById<ImageView>(R.id.ivShare).width * 0.067).toInt()
                val top =
                    (requireView().findViewById<ImageView>(R.id.ivShare).height * 0.0372).toInt()
                requireView().findViewById<ImageView>(R.id.ivShare)
                    .setPadding(left, top, left, top)
                // Removing the listener before the padding relayout stops the snapshot from being
                // scheduled again on every later layout.
                llShare.viewTreeObserver.removeOnGlobalLayoutListener(this)
                saveImage()
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops a queued snapshot from touching the view or activity after dismissal.
        handler.removeCallbacks(runnable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            dialogWindow.setLayout(
                UiUtil.getScreenWidth(activity!!.baseContext),
                UiUtil.getScreenHeight(activity!!.baseContext)
            )
        }
    }

    // Renders the share layout to a file, then shows it and prepares the share helper
    private val runnable = object : Runnable {
        // Each run builds a fresh random jpg name under the share directory, so earlier snapshots
        // are not overwritten.
        override fun run() {
            val shareImagePath =
                FileUtils.getShareImagePath() + FileUtils.getRandomPicNameJpg()
            BitmapUtils.saveBitmap(
                BitmapUtils.readBitmap(requireView().findViewById(R.id.llShare)),
                shareImagePath
            )
            activity?.runOnUiThread {
                ImageLoader.INSTANCE.load(
                    this@ShareDialog,
                    shareImagePath,
                    requireView().findViewById(
                        R.id.ivShare
                    ),
                    null,
                    null,
                    true
                )
                // The helper gets the saved snapshot path, which lets sharing start only after the
                // file exists.
                share = ShareHelper(activity!!, shareImagePath, mDescribe)
            }
        }
    }

    private fun saveImage() {
        // Runs only once, because the layout listener removes itself before calling this.
        handler.postDelayed(runnable, 2000)
    }

    override fun onSafeClick(v: View) {
        // Example: a tap on flShareWeibo gives type 3, and an unknown id gives 0.
        val type = when (v.id) {
            R.id.flShareWebchat -> {
                1
            }
            R.id.flShareMoment -> {
                2
            }
            R.id.flShareWeibo -> {
                3
            }
            R.id.flShareQQ -> {
                4
            }
            else -> {
                0
            }
        }
        // With type 0 or no helper yet, the tap is ignored and the dialog stays open.
        if (type != 0) {
            if (share != null) {
                share!!.share(type)
                dismiss()
            }
        }
    }

}
