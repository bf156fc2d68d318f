/*
 * Shows one intro page built from its arguments. getInstance stores an image resource, a title and
 * a content string in a Bundle under private keys. initViews reads them back with the same keys
 * into the image view and the two text views.
 */
package org.telvemex.pen.mvp.index

import androidx.core.os.bundleOf
import kotlinx.android.synthetic.main.item_index_pager.*
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.pen.R
import org.telvemex.pen.mvp.base.BaseFragment

class IndexFragment :
        BaseFragment<SimplePresenter>() {

    override fun initInjector() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.item_index_pager
    }

    override fun initViews() {
        // Missing arguments fall back to the pen icon and empty texts, so a fragment made without
        // getInstance still renders.
        val img = arguments?.getInt(ARGUMENT_IMG) ?: R.drawable.icon_pen
        val title = arguments?.getString(ARGUMENT_TITLE) ?: ""
        val content = arguments?.getString(ARGUMENT_CONTENT) ?: ""


        ivBg.setImageResource(img)
        tvTitle.text = title
        tvContent.text = content


    }


    companion object {

        fun getInstance(img: Int, title: String, content: String): IndexFragment {
            val instance = IndexFragment()
            val args = bundleOf(ARGUMENT_IMG to img, ARGUMENT_TITLE to title, ARGUMENT_CONTENT to content)
            instance.arguments = args
            return instance
        }

        private const val ARGUMENT_IMG = "img"
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_CONTENT = "content"
    }


}
