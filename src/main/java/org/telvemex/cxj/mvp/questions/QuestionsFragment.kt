/*
 * Builds a static list of four expandable question items, plus a row that opens ReadmeActivity.
 * initViews sets the toolbar title, wires the row click, and gives each item's header a background
 * by its place in the stack: top rounded, middle rectangular, bottom rounded. It then attaches to
 * each item an expand listener and a header click that toggles the item. The listener keeps the
 * header's look in step with its state, and no state is held outside the views themselves.
 */
package org.telvemex.cxj.mvp.questions

import android.view.View
import android.widget.LinearLayout
import com.skydoves.expandablelayout.ExpandableLayout
import org.telvemex.cxj.R
import org.telvemex.cxj.mvp.base.BaseFragment
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.model.IotDeviceDetail
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class QuestionsFragment : BaseFragment<SimplePresenter>() {
    lateinit var device: IotDeviceDetail

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cxj_questions
    }

    override fun initInjector() {
    }

    /**
     * Every lookup here goes through getView()!!, which throws if the fragment's view does not
     * exist, so this must run once the view is created. The listener lambdas repeat the lookup
     * each time they fire instead of keeping references.
     */
    override fun initViews() {
        initToolBar(R.string.cxj_menu_normal_question)
        // The click opens ReadmeActivity through ActivityUtils, starting from this fragment; the
        // clicked view v is not used.
        getView()!!.findViewById<LinearLayout>(R.id.llReadme).setOnClickListener { v ->
            ActivityUtils.startActivity(
                this@QuestionsFragment,
                ReadmeActivity::class.java
            )
        }
        // These starting backgrounds are the same ones the expand listeners apply on expand; the
        // plain round frame appears only after a listener reports a collapse.
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable1).parentLayout.background =
            resources.getDrawable(R.drawable.background_cxj_questions_top_item_round_frame)
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable2).parentLayout.background =
            resources.getDrawable(R.drawable.background_cxj_questions_item_rect_frame)
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable3).parentLayout.background =
            resources.getDrawable(R.drawable.background_cxj_questions_item_rect_frame)
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable4).parentLayout.background =
            resources.getDrawable(R.drawable.background_cxj_questions_bottom_item_round_frame)

        // The Boolean is the new expanded state. For example, expanding item 1 makes divider1
        // visible and restores the top rounded frame, while collapsing it hides divider1 and
        // switches to background_cxj_round_frame.
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable1).setOnExpandListener {
            if (it) {
                getView()!!.findViewById<View>(R.id.divider1).visibility = View.VISIBLE
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable1).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_questions_top_item_round_frame)
            } else {
                getView()!!.findViewById<View>(R.id.divider1).visibility = View.GONE
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable1).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_round_frame)
            }

        }
        // Clicking the header row switches the item between open and closed.
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable1).parentLayout.setOnClickListener {
            getView()!!.findViewById<ExpandableLayout>(R.id.expandable1).toggleLayout()
        }
        // Items 2 and 3 follow one pattern: the rectangular frame and a visible divider when
        // expanded, the round frame and a hidden divider when collapsed.
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable2).setOnExpandListener {
            if (it) {
                getView()!!.findViewById<View>(R.id.divider2).visibility = View.VISIBLE
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable2).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_questions_item_rect_frame)
            } else {
                getView()!!.findViewById<View>(R.id.divider2).visibility = View.GONE
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable2).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_round_frame)
            }
        }
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable2).parentLayout.setOnClickListener {
            getView()!!.findViewById<ExpandableLayout>(R.id.expandable2).toggleLayout()
        }

        getView()!!.findViewById<ExpandableLayout>(R.id.expandable3).setOnExpandListener {
            if (it) {
                getView()!!.findViewById<View>(R.id.divider3).visibility = View.VISIBLE
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable3).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_questions_item_rect_frame)
            } else {
                getView()!!.findViewById<View>(R.id.divider3).visibility = View.GONE
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable3).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_round_frame)
            }
        }
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable3).parentLayout.setOnClickListener {
            getView()!!.findViewById<ExpandableLayout>(R.id.expandable3).toggleLayout()
        }

        // The last item has no divider, so only its background changes: the bottom rounded frame
        // when expanded, the round frame when collapsed.
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable4).setOnExpandListener {
            if (it) {
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable4).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_questions_bottom_item_round_frame)
            } else {
                getView()!!.findViewById<ExpandableLayout>(R.id.expandable4).parentLayout.background =
                    resources.getDrawable(R.drawable.background_cxj_round_frame)
            }

        }
        getView()!!.findViewById<ExpandableLayout>(R.id.expandable4).parentLayout.setOnClickListener {
            getView()!!.findViewById<ExpandableLayout>(R.id.expandable4).toggleLayout()
        }

    }
}
