/*
 * Runs the app's introductory pager. It builds four pages, each with a title, a description and an
 * image, and the images on pages one and four depend on whether CommonUtil reports a Chinese
 * language. IndexAdapter draws the pages and reports the click that opens MainActivity and closes
 * this screen. A switch listener hides the page indicator on the last page, which is the page
 * where the adapter shows its button.
 */
package org.telvemex.user.mvp.index

import android.view.View
import kotlinx.android.synthetic.main.activity_index.*
import org.telvemex.library.comm.utils.ActivityUtils
import org.telvemex.library.comm.utils.CommonUtil
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.library.widget.OnSafeClickListener
import org.telvemex.user.R
import org.telvemex.user.mvp.MainActivity
import org.telvemex.user.mvp.index.IndexAdapter.IndexAdapterBean
import org.telvemex.user.widget.flow.ViewFlow

class IndexActivity : BaseActivity<SimplePresenter>() {

    override fun initInjector() {
    }

    override fun attachLayoutRes(): Int = R.layout.activity_index


    override fun initViews() {
        // List order is page order, and only the last entry gets the next button from
        // IndexAdapter, so adding a page at the end moves both the button and the point where the
        // indicator is hidden.
        val list = arrayListOf<IndexAdapterBean>(
            IndexAdapterBean(
                R.string.app_index_title1,
                R.string.app_index_desc1,
                if (CommonUtil.isChinaLanguage()) R.drawable.ic_index1 else R.drawable.ic_index1_en
            ),
            IndexAdapterBean(
                R.string.app_index_title2,
                R.string.app_index_desc2,
                R.drawable.ic_index2
            ),
            IndexAdapterBean(
                R.string.app_index_title3,
                R.string.app_index_desc3,
                R.drawable.ic_index3
            ),
            IndexAdapterBean(
                R.string.app_index_title4,
                R.string.app_index_desc4,
                if (CommonUtil.isChinaLanguage()) R.drawable.ic_index4 else R.drawable.ic_index4_en
            )
        )
        // The adapter attaches this listener to the button that is visible only on the last page.
        // The finish() call closes the intro after MainActivity is started.
        val adapter = IndexAdapter(this, object : OnSafeClickListener {
            override fun onSafeClick(v: View) {
                ActivityUtils.startActivity(this@IndexActivity, MainActivity::class.java)
                finish()
            }
        })
        adapter.list = list
        vf_page.setAdapter(adapter)
        // The indicator is bound to vf_page so that it tracks the current page.
        vf_page.setFlowIndicator(vf_indicator)

        vf_page.setOnViewSwitchListener(object : ViewFlow.ViewSwitchListener{
            override fun onSwitched(view: View?, position: Int) {
                // With four pages, position 3 is the last one, so the indicator is hidden there.
                // Positions 0 to 2 show it again, which brings it back when the user swipes back.
                if (list.size - 1 == position) {
                    vf_indicator.visibility = View.GONE
                } else {
                    vf_indicator.visibility = View.VISIBLE
                }
            }
        })
    }


}
