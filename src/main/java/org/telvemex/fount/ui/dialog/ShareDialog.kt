/*
 * Shows a dialog with a grid of six share targets, three per row. onCreate builds a fixed
 * ShareBean list, hands it to a ShareAdapter and forwards item taps to the listener passed in by
 * the caller, which decides what each target does. show then stretches the window to full width
 * with wrap-content height, clears its background and pads its top.
 */
package org.telvemex.fount.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.dialog_share.*
import org.telvemex.fount.R
import org.telvemex.fount.entity.ShareBean
import org.telvemex.fount.ui.adapter.ShareAdapter
import org.telvemex.fount.util.Density

class ShareDialog(context: Context, private val onItemClickListener: BaseQuickAdapter.OnItemClickListener): Dialog(context, R.style.dialog) {

    private lateinit var adapter: ShareAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        rv_share.layoutManager = GridLayoutManager(context, 3)
        adapter = ShareAdapter(context)
        val list = ArrayList<ShareBean>()
        // The grid shows entries in list order, not by numeric id: id 4 appears third and id 3
        // fourth, so listeners should match on the id or the string key rather than the position.
        list.add(ShareBean(1, R.string.webchat, R.mipmap.ic_webchat2,"webchat"))
        list.add(ShareBean(2, R.string.moment, R.mipmap.ic_moment,"moment"))
        list.add(ShareBean(4, R.string.qq, R.mipmap.ic_qq, "qq"))
        list.add(ShareBean(3, R.string.weibo, R.mipmap.ic_weibo, "weibo"))
        list.add(ShareBean(5, R.string.qq_space, R.mipmap.ic_qq_space, "qqspace"))
        list.add(ShareBean(6, R.string.link_copy, R.drawable.icon_share_other, "other"))
        adapter.setNewData(list)
        rv_share.adapter = adapter
        adapter.onItemClickListener = onItemClickListener
        setCanceledOnTouchOutside(true)
        rv_share.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.apply {
            // A ColorDrawable of colour 0 is fully transparent, so no default window background
            // shows around the grid.
            setBackgroundDrawable(ColorDrawable(0))
            // The top padding comes from Density.of applied to 72f and shifts the content down
            // inside the decor view.
            decorView.setPadding(0,  Density.of(context, 72f), 0, 0)
            attributes?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                // Writing the edited attributes back through the window setter is what pushes the
                // new size and gravity to the window.
                window?.attributes = this
            }
        }

    }
}
