/*
 * Shows the service agreement and privacy policy page in a WebView and keeps link navigation
 * inside that view. startAction sets the toolbar, registers the activity as a JavaScript interface
 * named CustomJS, and calls initWeb to configure and load the page. The back key walks the WebView
 * history before closing the screen. The pause, resume and destroy callbacks pass on to the
 * WebView's own lifecycle methods.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil

class AgreementActivity : BaseActivity2() {
    /**
     * Loaded once in initWeb, and links followed later load in the same view.
     */
    var mUrl = "http://app.example/singlePage/aly/agreement.html"//用户服务协议
    override fun bindLayout(): Int {
        return R.layout.activity_agreement
    }

    @SuppressLint("JavascriptInterface")
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0);//设置状态栏// 透明值
        findViewById<RelativeLayout>(R.id.backs_toolBar).setOnClickListener({
            finish();
        })
        findViewById<TextView>(R.id.title_toolBar).setText("云禾服务协议与隐私政策")
        findViewById<WebView>(R.id.hz_webView).addJavascriptInterface(this, "CustomJS")
        initWeb()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWeb() {
        val ws = findViewById<WebView>(R.id.hz_webView).getSettings()
        ws.setJavaScriptEnabled(true)// 是否可以执行js，默认是false
        // With LOAD_DEFAULT the page uses cached content while it is still valid and otherwise
        // fetches from the network.
        ws!!.cacheMode = WebSettings.LOAD_DEFAULT
        ws!!.javaScriptCanOpenWindowsAutomatically = true
        ws!!.domStorageEnabled = true
        ws!!.blockNetworkImage = false //网页是否下载图片，默认为true
        ws!!.allowFileAccess = true
        ws!!.loadWithOverviewMode = true
        ws!!.useWideViewPort = true//和setLoadWithOverviewMode(true)一起解决网页自适应问题
        ws!!.setDefaultTextEncodingName("UTF-8")
        findViewById<WebView>(R.id.hz_webView).loadUrl(mUrl)
        findViewById<WebView>(R.id.hz_webView).webViewClient =
            object : WebViewClient() {
                // Loading the url here keeps link taps inside this WebView instead of handing them
                // to another app.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    findViewById<WebView>(R.id.hz_webView).loadUrl(url)
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent ): Boolean{
        // Back steps to the previous page while the WebView has history, and on the first page it
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<WebView>(R.id.hz_webView) != null && findViewById<WebView>(R.id.hz_webView).canGoBack()) {
                findViewById<WebView>(R.id.hz_webView).goBack()

            } else {
                this@AgreementActivity.finish()
            }
        }
        // Only back is taken here; volume and the other keys keep their usual handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

        // Pauses the WebView together with the activity so it stops its work while hidden.
        // onResume undoes this.
        findViewById<WebView>(R.id.hz_webView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's resources, after which the view must not be used.
        findViewById<WebView>(R.id.hz_webView).destroy()
    }
    override fun onResume() {
        super.onResume()

        findViewById<WebView>(R.id.hz_webView).onResume()
    }
}
