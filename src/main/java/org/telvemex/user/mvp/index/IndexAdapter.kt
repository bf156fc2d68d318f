/*
 * Renders each intro page from an IndexAdapterBean that holds string and drawable resource IDs.
 * getView either reuses a recycled view through the ViewHolder kept in its tag, or inflates a new
 * item and wires its next button to the listener passed to the constructor. It then fills in the
 * text and image and shows the button only at the final position.
 */
package org.telvemex.user.mvp.index

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.telvemex.library.comm.activity.ArrayListAdapter
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.user.R

class IndexAdapter(context: Activity, private val nextClickListener: OnSafeClickListener) : ArrayListAdapter<IndexAdapter.IndexAdapterBean>(context) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Both branches below assign holder before it is read, so the later !! dereferences depend
        // on that assignment.
        var holder: ViewHolder? = null
        val convertView = if (convertView == null) {
            LayoutInflater.from(mContext).inflate(
                R.layout.adapter_item_index,
                parent, false
            ).apply {
                holder = ViewHolder()
                holder!!.iv_icon = findViewById<View>(R.id.iv_icon) as ImageView
                holder!!.tv_title = findViewById<View>(R.id.tv_title) as TextView
                holder!!.tv_desc = findViewById<View>(R.id.tv_desc) as TextView
                holder!!.btn_next = findViewById<View>(R.id.btn_next) as Button
                // The listener is attached only when a view is inflated, and a recycled view keeps
                // it on its button.
                holder!!.btn_next!!.setOnSafeClickListener(nextClickListener)
                tag = holder
            }
        } else {
            // The cast assumes every convertView was inflated by this method, so that its tag is a
            // ViewHolder.
            holder = convertView.tag as ViewHolder
            convertView
        }
        // The bean's fields are resource IDs, so setText and setImageResource resolve them to text
        // and a drawable.
        val item = mList.get(position)!!

        holder!!.tv_title!!.setText(item.titleId)
        holder!!.iv_icon!!.setImageResource(item.imgId)
        holder!!.tv_desc!!.setText(item.descId)

        // Visibility is set in both branches because a recycled view may come from the last page
        // with its button still showing. With four items, only position 3 shows the button.
        if (position == count - 1) {
            holder!!.btn_next!!.visibility = View.VISIBLE
        } else {
            holder!!.btn_next!!.visibility = View.GONE
        }

        return convertView
    }

    class ViewHolder {
        var iv_icon: ImageView? = null
        var tv_title: TextView? = null
        var tv_desc: TextView? = null
        var btn_next: Button? = null
    }

    /**
     * The zero defaults are always replaced, because the only constructor assigns all three IDs.
     */
    class IndexAdapterBean {
        var titleId: Int = 0
        var descId: Int = 0
        var imgId: Int = 0

        constructor(titleId: Int, descId: Int, imgId: Int) {
            this.titleId = titleId
            this.descId = descId
            this.imgId = imgId
        }
    }
}
