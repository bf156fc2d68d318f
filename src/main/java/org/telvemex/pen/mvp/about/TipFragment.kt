/*
 * Shows a titled text tip whose title and content arrive as fragment arguments built by
 * getInstance. Without a title, the fragment finishes instead of displaying anything.
 */
package org.telvemex.pen.mvp.about

import android.os.Bundle
import android.widget.TextView

import org.telvemex.library.comm.utils.put
import org.telvemex.library.mvp.base.activity.BaseFragment
import org.telvemex.library.mvp.base.presenter.SimplePresenter
import org.telvemex.pen.R

class TipFragment : BaseFragment<SimplePresenter>() {

    companion object {

        fun getInstance(title: String, content: String): TipFragment {
            val fragment = TipFragment()
            val bundle = Bundle()
            // The keys TITLE and CONTENT must match the ones read in initViews.
            bundle.put("TITLE", title)
            bundle.put("CONTENT", content)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pen_about_tip
    }

    override fun initViews() {
        // A missing or empty title calls finish and returns before the content is set.
        arguments?.getString("TITLE").let {
            if (it.isNullOrEmpty()) {
                finish()
                return
            }
            initToolBar(it)
        }

        // A missing CONTENT argument shows empty text.
        requireView().findViewById<TextView>(R.id.tvContent).text = arguments?.getString("CONTENT") ?: ""

    }

    override fun initInjector() {

    }
}
