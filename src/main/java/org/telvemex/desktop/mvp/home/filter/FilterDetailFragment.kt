/*
 * Shows the remaining life of the three filter cartridges in a DesktopFilter, with a detail panel
 * for one chosen cartridge. initViews fills three circular bars from life0, life1 and life2 and
 * picks the tutorial and tip texts by language. It then wires the three rows to showDetail and,
 * for positions 0 to 2, clicks one row at once so its detail opens. showDetail is the only code
 * that changes the selection: it shows one gap view, dims the other rows and moves the shared tip
 * text under the chosen row.
 */
package org.telvemex.desktop.mvp.home.filter

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import org.telvemex.desktop.R
import org.telvemex.desktop.model.DesktopFilter
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.CircleProgressBar
import org.telvemex.library.widget.setOnSafeClickListener
import org.telvemex.library.widget.magicindicator.buildins.UiUtil

/**
 * Built only through newInstance. position picks the filter row highlighted at start; values
 * outside 0..2, such as SHOW_FILTER_DETAIL_INVALID, leave every row unselected. Both are kept in
 * the arguments, so the system can rebuild the fragment.
 */
class FilterDetailFragment() : BaseFragment<SimplePresenter>() {
    /**
     * Private, so newInstance is the only outside path. A fragment made with the public
     * no-argument constructor has no arguments, and reading filter or position would then throw on
     * arguments!!.
     */
    private constructor(filter: DesktopFilter, position: Int) : this() {
        arguments = Bundle().put("filter", filter).put("position", position)
    }

    /**
     * Computed on each access by reading the Parcelable back from arguments; either !! throws if
     * arguments is null or the key is missing.
     */
    val filter get() = arguments!!.getParcelable<DesktopFilter>("filter")!!
    /**
     * Bundle.getInt returns 0 for an absent key, which would select the first row.
     */
    private val position get() = arguments!!.getInt("position")

    /**
     * Two-entry arrays holding one color twice, passed whole to setSweepColor. They are lateinit,
     * so they must be assigned in initViews before setProgressAndColor reads them.
     */
    private lateinit var filterGoodColor: IntArray
    private lateinit var filterWarningColor: IntArray
    private var windowWidth: Int = 0
    /**
     * Filled in initViews and read only by showDetail, which indexes it with the row number 0, 1
     * or 2, so entry order must match row order.
     */
    private lateinit var filterTipArray: Array<Spanned>

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_desktop_filter_detail
    }

    /**
     * Left empty: this fragment fills its views from its arguments and makes no presenter calls.
     */
    override fun initInjector() {

    }

    override fun initViews() {
        windowWidth = UiUtil.getScreenWidth(mContext)

        // Colors are resolved before the bars are filled because setProgressAndColor reads the
        // lateinit arrays, which throw if still unset.
        val gColor = resources.getColor(R.color.major_text_accent_color)
        val wColor = resources.getColor(R.color.desktop_filter_warning)
        filterGoodColor = intArrayOf(gColor, gColor)
        filterWarningColor = intArrayOf(wColor, wColor)


        // Bars are set directly, without animation, in row order. For example, life1 = 9 gets the
        // warning color on the second bar and life1 = 10 the normal one.
        setProgressAndColor(view!!.findViewById(R.id.pbFilter1), filter.life0)
        setProgressAndColor(view!!.findViewById(R.id.pbFilter2), filter.life1)
        setProgressAndColor(view!!.findViewById(R.id.pbFilter3), filter.life2)

        val tvRepTip = view!!.findViewById<TextView>(R.id.tvReplaceTip)
        // The language check picks the whole tutorial text; &#038; renders as a literal ampersand.
        tvRepTip.text = Html.fromHtml(if (CommonUtil.isChinaLanguage())
            "\u6ee4\u82af\u66f4\u6362\u6559\u7a0b:<br/>\u6ee4\u82af1&#038;2\uff1a<font color=\"#999999\">\u5411\u4e0a\u62ac\u8d77\u6ee4\u82af -\u9006\u65f6\u9488\u65cb\u8f6c\u540e\u62d4\u51fa</font><br/>\u6ee4\u82af3\uff1a<font color=\"#999999\">\u5148\u5c06\u6ee4\u82af1&#038;2\u62ac\u8d77\uff0c\u62bd\u51fa\u6ee4\u82af3<br/>\u66f4\u6362\u5b8c\u6210\u540e\uff0c\u957f\u6309\u8bbe\u5907\u5c4f\u5e55\u4e0a\u590d\u4f4d\u952e</font> \u590d\u4f4d\u952e \u21ba 3\u79d2"
        else
            "Filter replacement tutorial:<br/>Filter1&#038;2\uff1a<font color=\"#999999\">Lift and extract filter cartridge 1&2</font><br/>Filter3\uff1a<font color=\"#999999\">Lift filter cartridge 1&2 , extract filter 3<br/>Press \u201c\u21ba\u201d key after replacement")

        // One tip per cartridge, chosen by the same language check, each a white label with a
        // differently colored description nested inside it.
        val filter1Tip: Spanned
        val filter2Tip: Spanned
        val filter3Tip: Spanned
        if (CommonUtil.isChinaLanguage()) {
            filter1Tip = Html.fromHtml("<font color=\"white\">\u6ee4\u82af 1 - PCF : <font color=\"#4DFFDD\">\u590d\u5408\u6ee4\u82af - \u9ad8\u5bc6\u5ea6PP\u68c9\u3001\u70ad\u7ea4\u7ef4</font></font>")
            filter2Tip = Html.fromHtml("<font color=\"white\">\u6ee4\u82af 2 - RO : <font color=\"#4DFFDD\">\u53cd\u6e17\u900f\u6ee4\u82af - 0.0001\u5fae\u7c73\u53cd\u6e17\u900f\u8fc7\u6ee4\u819c</font></font>")
            filter3Tip = Html.fromHtml("<font color=\"white\">\u6ee4\u82af 3 - ACF : <font color=\"#4DFFDD\">\u53e3\u611f\u6ee4\u82af - \u65af\u91cc\u5170\u5361\u6930\u58f3\u6d3b\u6027\u70ad</font></font>")
        } else {
            filter1Tip = Html.fromHtml("<font color=\"white\">Filter 1 - PCF : <font color=\"#4DFFDD\">Composite filter with high density PP cotton and carbon fiber</font></font>")
            filter2Tip = Html.fromHtml("<font color=\"white\">Filter 2 - RO : <font color=\"#4DFFDD\">0.0001 micron reverse osmosis filter</font></font>")
            filter3Tip = Html.fromHtml("<font color=\"white\">Filter 3 - ACF : <font color=\"#4DFFDD\">Sri Lanka coconut shell activated carbon filter</font></font>")
        }
        filterTipArray = arrayOf(filter1Tip, filter2Tip, filter3Tip)

        // Listeners are attached before the start-position click below, because performClick runs
        // the registered listener and would do nothing without one.
        view!!.findViewById<LinearLayout>(R.id.llFilter1).setOnSafeClickListener { showDetail(0) }
        view!!.findViewById<LinearLayout>(R.id.llFilter2).setOnSafeClickListener { showDetail(1) }
        view!!.findViewById<LinearLayout>(R.id.llFilter3).setOnSafeClickListener { showDetail(2) }
        // Selecting by click reuses showDetail, so the start state matches a user tap. For
        // example, position 1 clicks llFilter2, which runs showDetail(1).
        when (position) {
            SHOW_FILTER_DETAIL_POSITION_0 -> view!!.findViewById<LinearLayout>(R.id.llFilter1).performClick()
            SHOW_FILTER_DETAIL_POSITION_1 -> view!!.findViewById<LinearLayout>(R.id.llFilter2).performClick()
            SHOW_FILTER_DETAIL_POSITION_2 -> view!!.findViewById<LinearLayout>(R.id.llFilter3).performClick()
        }
    }

    /**
     * Puts the view into the state for one selected row. Only that row's gap view is visible, that
     * row gets alpha 1 and the other two 0.2, and tvFilterTip shows filterTipArray[pos]. Callers
     * pass only 0, 1 or 2.
     */
    private fun showDetail(pos: Int) {
        var gIndex = Gravity.LEFT
        when (pos) {
            0 -> {
                view!!.findViewById<View>(R.id.vGap1).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.vGap2).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vGap3).visibility = View.INVISIBLE

                view!!.findViewById<LinearLayout>(R.id.llFilter1).alpha = 1f
                view!!.findViewById<LinearLayout>(R.id.llFilter2).alpha = 0.2f
                view!!.findViewById<LinearLayout>(R.id.llFilter3).alpha = 0.2f

                gIndex = Gravity.BOTTOM or Gravity.LEFT
            }
            1 -> {
                view!!.findViewById<View>(R.id.vGap1).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vGap2).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.vGap3).visibility = View.INVISIBLE

                view!!.findViewById<LinearLayout>(R.id.llFilter1).alpha = 0.2f
                view!!.findViewById<LinearLayout>(R.id.llFilter2).alpha = 1f
                view!!.findViewById<LinearLayout>(R.id.llFilter3).alpha = 0.2f

                gIndex = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            2 -> {
                view!!.findViewById<View>(R.id.vGap1).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vGap2).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vGap3).visibility = View.VISIBLE

                view!!.findViewById<LinearLayout>(R.id.llFilter1).alpha = 0.2f
                view!!.findViewById<LinearLayout>(R.id.llFilter2).alpha = 0.2f
                view!!.findViewById<LinearLayout>(R.id.llFilter3).alpha = 1f

                gIndex = Gravity.BOTTOM or Gravity.RIGHT
            }
        }
        view!!.findViewById<TextView>(R.id.tvFilterTip).text = filterTipArray[pos]
        // Gravity follows the row, always anchored to the bottom: left for the first, centered for
        // the second and right for the third, so the tip lines up under the chosen cartridge.
        view!!.findViewById<TextView>(R.id.tvFilterTip).gravity = gIndex
    }

    /**
     * Chooses the color by a fixed threshold: below 10 uses the warning color, 10 and above the
     * normal one. For example, 9 is warning and 10 is normal.
     */
    private fun setProgressAndColor(progressBar: CircleProgressBar, progress: Int) {
        progressBar.setSweepColor(if (progress < 10)
            filterWarningColor
        else
            filterGoodColor)
        progressBar.progress = progress
    }

    /**
     * The position constants equal the row indices that showDetail uses, and FilterFragment sends
     * these same values.
     */
    companion object {
        const val SHOW_FILTER_DETAIL_POSITION_0 = 0
        const val SHOW_FILTER_DETAIL_POSITION_1 = 1
        const val SHOW_FILTER_DETAIL_POSITION_2 = 2
        const val SHOW_FILTER_DETAIL_INVALID = -1

        fun newInstance(filter: DesktopFilter, position: Int): FilterDetailFragment {
            return FilterDetailFragment(filter, position)
        }
    }
}
