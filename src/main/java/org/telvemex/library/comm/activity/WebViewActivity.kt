/*
 * Shows a web page in a WebView. The URL arrives as the HTTP_URI intent extra, and link taps load
 * inside the same view. The back key steps back through page history before leaving the screen,
 * and load progress is forwarded to a SlowlyProgressBar. When the activity is torn down for good,
 * the whole process is ended as well.
 */
package org.telvemex.library.comm.activity

import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import org.telvemex.library.R
import org.telvemex.library.comm.widget.SlowlyProgressBar
import org.telvemex.library.mvp.base.activity.BaseActivity
import org.telvemex.library.mvp.base.presenter.SimplePresenter

class WebViewActivity : BaseActivity<SimplePresenter>() {

    private lateinit var pb_progress: SlowlyProgressBar

    override fun attachLayoutRes(): Int {
        return R.layout.activity_webview
    }

    override fun initInjector() {
    }

    override fun initViews() {
        initToolBar(R.string.app_name)
        // The bar gets the display width in pixels and a height of 3, and the chrome client below
        // drives it with each progress report from 0 to 100.
        pb_progress = SlowlyProgressBar(this.findViewById(R.id.tv_p), windowManager.defaultDisplay.width).setViewHeight(3)
        
        val webView: WebView = this.findViewById(R.id.wv_web)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.displayZoomControls = false
        webView.settings.setSupportZoom(false)
        webView.webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every link navigation inside this
            // WebView rather than handing it to another app; a null URL is consumed and nothing
            // loads.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                url?.let { view.loadUrl(it) }
                return true
            }
        }
        webView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(p0: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
                // Only the key-down half of a press is handled, so one press triggers at most one
                // goBack. Once history is empty, returning false lets normal back handling close
                // the activity.
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    //手机键盘回退事件                        
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack()
                        return true
                    }
                }
                return false
            }
        })
        //设置WebChromeClient，重写onProgressChanged方法
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                //获取WebView当前的加载进度
                pb_progress.setProgress(newProgress)
            }
        }
        // Without this extra the view stays blank, since nothing else in the activity loads a
        // page.
        intent.getStringExtra(HTTP_URI)?.let { webView.loadUrl(it) }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Ends the app's own process after the activity tears down for good (not for a
        // configuration change), so every other component running in this process stops with it.
        if (!isChangingConfigurations) {
            Process.killProcess(Process.myPid())
        }
    }
    
    override fun finish() {
        super.finish()
        // The progress bar is released only after the activity has been marked finishing.
        pb_progress.destroy()
    }
    
    companion object {
        const val HTTP_URI = "http_uri"
    }
}
