/*
 * Shows the about screen: a toolbar titled with the about-us string and an underlined protocol
 * link. Tapping the link opens WebViewActivity on the address returned by AppConstants.PROTOCOL().
 */
package org.telvemex.fount.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.view.View
import kotlinx.android.synthetic.main.activity_about.*
import org.telvemex.fount.R
import org.telvemex.library.comm.activity.WebViewActivity
import org.telvemex.library.constant.AppConstants
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class AboutActivity : BaseActivity<SimplePresenter>() {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_about
    }

    override fun initViews() {
        initToolBar(R.string.about_us)
        // Replaces all paint flags with underline only, then turns anti-aliasing back on
        tv_protocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_protocol.paint.isAntiAlias = true
        // The address is passed in the extra keyed by the literal "http_uri", and launch starts
        // the web view activity.
        tv_protocol.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@AboutActivity, WebViewActivity::class.java)
                intent.putExtra("http_uri", AppConstants.PROTOCOL())
                launch(intent)
            }
        })
    }
}
