/*
 * Runs a swipeable intro in a ViewPager with a circle indicator. Each entry in the title string
 * array becomes one IndexFragment page, paired by index with a content string and one of three
 * drawables. The activity listens to its own pager, so selecting the last page relabels the skip
 * button as a success action. Tapping that button on any page opens HomeActivity with this
 * activity's extras and ends the intro.
 */
package org.telvemex.pen.mvp.index

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_pen_index.*
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.mvp.base.adapter.ViewPagerAdapter
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.ViewPagerHelper
import org.telvemex.library.widget.magicindicator.buildins.circlenavigator.CircleNavigator
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseActivity
import org.telvemex.pen.mvp.home.HomeActivity

class IndexActivity : BaseActivity<SimplePresenter>(), ViewPager.OnPageChangeListener {

    private lateinit var adapter: ViewPagerAdapter


    override fun initInjector() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pen_index
    }

    override fun initViews() {
        adapter = ViewPagerAdapter(supportFragmentManager)
        val title = resources.getStringArray(R.array.pen_index_title)
        val content = resources.getStringArray(R.array.pen_index_content)
        val img = arrayOf(
                R.drawable.pen_index1,
                R.drawable.pen_index2,
                R.drawable.pen_index3
        )

        val fragments = ArrayList<Fragment>()
        // The index of each title also picks its image and its content, so page n uses entry n of
        // all three arrays.
        title.forEachIndexed { index, s ->
            fragments.add(IndexFragment.getInstance(img[index], s, content[index]))
        }

        adapter.setList(title.toMutableList(), fragments)

        pager.adapter = adapter
        val navigator = CircleNavigator(this)
        // There is one circle per page, so the indicator follows the length of the title array.
        navigator.circleCount = adapter.count
        navigator.circleColor = Color.parseColor("#ADACB4")

        indicator.navigator = navigator
        ViewPagerHelper.bind(indicator, pager)

        pager.addOnPageChangeListener(this)

        tvSkip.setOnSafeClickListener {
            // The extras this activity received are passed on, and finish keeps the intro off the
            // back stack.
            ActivityUtils.startActivity(this, HomeActivity::class.java, intent.extras)
            finish()
        }

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Any page other than the last resets the skip text and the gray color, so swiping back from
     * the last page undoes the change.
     */
    override fun onPageSelected(position: Int) {
        val text: CharSequence
        val color: Int
        if (isLastPager()) {
            text = getText(R.string.pen_index_success)
            color = R.color.penMajorColor
        } else {
            text = getText(R.string.skip)
            color = R.color.penTextGray
        }
        tvSkip.setTextColor(resources.getColor(color))
        tvSkip.text = text
    }


    /**
     * Compares the pager's current item, not the callback position, with the final index: with
     * three pages, only item 2 matches.
     */
    private fun isLastPager(): Boolean {
        val count = adapter.count
        return count - 1 == pager.currentItem
    }
}
