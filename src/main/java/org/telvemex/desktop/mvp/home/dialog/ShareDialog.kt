/*
 * Builds a full-screen share card from a water record, renders it to a JPEG file, and hands that
 * file and the description text to a ShareHelper for the chosen platform. initViews fills the card
 * through MainFragment.initRecordUi, then waits for the first layout pass to pad the preview and
 * capture it. The capture and file write run on a background thread, and the helper is created
 * back on the UI thread. The four platform buttons map to type codes 1–4, and a click made before
 * the helper exists only dismisses the dialog.
 */
package org.telvemex.desktop.mvp.home.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import kotlinx.android.synthetic.main.dialog_desktop_share.*
import org.telvemex.desktop.R
import org.telvemex.desktop.mvp.home.main.MainFragment
import org.telvemex.library.comm.utils.BitmapUtils
import org.telvemex.library.comm.utils.FileUtils
import org.telvemex.library.comm.utils.put
import org.telvemex.library.comm.utils.ShareHelper
import org.telvemex.library.image.ImageLoader
import org.telvemex.library.model.tap.TapWaterRecord
import org.telvemex.library.mvp.base.dialog.BaseDialog
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

/**
 * The record and the text are kept in the arguments, so the system can rebuild the dialog.
 */
class ShareDialog() : BaseDialog(), OnSafeClickListener {
    private constructor(record: TapWaterRecord, mDescribe: String) : this() {
        arguments = Bundle().put("describe", mDescribe).apply { putSerializable("record", record) }
    }

    /**
     * Both values are read from the arguments on each access. This requires the arguments set by
     * the private constructor; without them the !! throws.
     */
    private val record get() = arguments!!.getSerializable("record") as TapWaterRecord
    private val mDescribe get() = arguments!!.getString("describe")!!
    private lateinit var share: ShareHelper
    private lateinit var imagePath: String

    override fun attachLayoutRes() = R.layout.dialog_desktop_share

    override fun initViews() {
        dialog?.window?.setDimAmount(1f)
        dialog?.setCanceledOnTouchOutside(true)
        // Here -1 means match-parent in both dimensions.
        dialog?.window?.setLayout(-1, -1)
        imagePath = FileUtils.getShareImagePath() + FileUtils.getRandomPicNameJpg()
        initImage()
        tvNone.visibility = View.GONE

        flShare.setOnSafeClickListener {
            dismiss()
        }
        flShareWebchat.setOnSafeClickListener(this)
        flShareMoment.setOnSafeClickListener(this)
        flShareWeibo.setOnSafeClickListener(this)
        flShareQQ.setOnSafeClickListener(this)
    }

    private fun initImage() {
        tvSubTitle.text = getString(R.string.tab_home_share_monitor)
        MainFragment.initRecordUi(
            record,
            tvToc,
            tvTds,
            tvCod,
            tvScore,
            ivHeart,
            tvDate
        )
        // Once laid out, pad the share image relative to its size and save it to a file
        llShare.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Padding scales with the preview size. A 1000×1500 px view gets 67 px on the left
                // and right and 55 px on the top and bottom, since 1500 × 0.0372 = 55.8 is
                // truncated.
                val p = (ivShare.width * 0.067).toInt()
                val pv = (ivShare.height * 0.0372).toInt()
                ivShare.setPadding(p, pv, p, pv)
                // Removing the listener makes the capture run once instead of on every later
                // layout pass.
                llShare.viewTreeObserver.removeOnGlobalLayoutListener(this)
                saveImage()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window ->
            window.setLayout(UiUtil.getScreenWidth(activity!!.baseContext), UiUtil.getScreenHeight(activity!!.baseContext))
        }
    }

    private fun saveImage() {
        Thread {
            // The bitmap is read from the laid-out card off the UI thread, and the file must be
            // written before it is loaded into the preview.
            BitmapUtils.saveBitmap(BitmapUtils.readBitmap(llShare), imagePath)
            activity?.runOnUiThread {
                ImageLoader.INSTANCE.load(this, imagePath, ivShare, null, null, true)
                share = ShareHelper(activity!!, imagePath, mDescribe)
            }
        }.start()
    }

    companion object {
        fun newInstance(waterRecord: TapWaterRecord, describe: String) = ShareDialog(waterRecord, describe)
    }

    override fun onSafeClick(v: View) {
        // 0 means no share platform was chosen
        val type = when (v.id) {
            R.id.flShareWebchat -> 1
            R.id.flShareMoment -> 2
            R.id.flShareWeibo -> 3
            R.id.flShareQQ -> 4
            else -> 0
        }
        // The helper is only assigned once the image is saved, so the check skips sharing when a
        // click arrives earlier.
        if (type != 0 && ::share.isInitialized) {
            share.share(type)
        }
        dismiss()
    }
}
