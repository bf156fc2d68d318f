package org.telvemex.library.comm.activity

import android.app.Activity
import android.widget.BaseAdapter

/**
 * BaseAdapter over a list; subclasses write getView. Setting [list] refreshes the views.
 */
abstract class ArrayListAdapter<T>(protected val mContext: Activity) : BaseAdapter() {

    protected var mList: List<T> = ArrayList()

    var list: List<T>
        get() = mList
        set(value) {
            mList = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = mList.size

    override fun getItem(position: Int): T = mList[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
