/*
 * Feeds a ViewPager from two parallel lists, page titles and page fragments, which are kept
 * index-aligned. Every mutator changes both lists at the same index and then calls
 * notifyDataSetChanged. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible fragment is
 * resumed.
 */
package org.telvemex.library.mvp.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.Collections

class ViewPagerAdapter (fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * mTitles must stay as long as mFragments, because the pager's positions are bounded by
     * mFragments.size but getPageTitle indexes mTitles.
     */
    private var mTitles = mutableListOf<String>()
    private var mFragments = mutableListOf<Fragment>()

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

    /**
     * POSITION_NONE makes every attached page count as gone on each notifyDataSetChanged, so swaps
     * and renames are rebuilt rather than kept at stale positions.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * The caller's lists are stored as given, so later edits made through the caller's references
     * bypass notifyDataSetChanged.
     */
    fun setList(titles: MutableList<String>, fragments: MutableList<Fragment>) {
        this.mTitles = titles
        this.mFragments = fragments
        notifyDataSetChanged()
    }

    fun addItem(title: String, fragment: Fragment) {
        mTitles.add(title)
        mFragments.add(fragment)
        notifyDataSetChanged()
    }

    fun deleteItem(position: Int) {
        mTitles.removeAt(position)
        mFragments.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Returns the removed index, or -1 when no title matches; indexOf means only the first
     * duplicate title is removed.
     */
    fun deleteItem(title: String): Int {
        val index = mTitles.indexOf(title)
        if (-1 != index) {
            deleteItem(index)
        }
        return index
    }

    fun swapItems(fromPos: Int, toPos: Int) {
        Collections.swap(mTitles, fromPos, toPos)
        Collections.swap(mFragments, fromPos, toPos)
        notifyDataSetChanged()
    }

    fun changeTitle(position: Int, title:String) {
        mTitles[position] = title
        notifyDataSetChanged()
    }
}
