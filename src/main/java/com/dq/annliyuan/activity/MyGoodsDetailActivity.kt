/*
 * Shows the details of one goods item. It reads the "id" extra and requests the item through
 * UserMapper.lookGoodsDetail, then fills the banner carousel, the name and subtitle, the two
 * prices, the sold count and the stock from the response. It stores the description in msg before
 * calling initWebView. The WebView client reads msg only in onPageFinished, after the local asset
 * page has loaded, and passes it to that page's changeDivContent JavaScript function.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.MyGoodsItem
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.GlideImageLoader
import com.dq.annliyuan.utils.WebUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_my_goods_detail.*
import unnamed.getNum

class MyGoodsDetailActivity : BaseActivity2() {
    /**
     * Set only when the "id" extra is present and non-empty, otherwise it keeps its current value.
     */
    var mId: String? = null

    var msg: String? = null
    override fun startAction() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        backs_goodDetail.setOnClickListener {
            finish()
        }
        if (!intent.getStringExtra("id").isNullOrEmpty()) {
            mId = intent.getStringExtra("id")
        }
        UserMapper.lookGoodsDetail(mId.toString(), object :
            OkGoStringCallBack<MyGoodsItem>(this, MyGoodsItem::class.java, true) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean: MyGoodsItem) {
                // Banner entries are copied one by one, in index order, into a list typed Any,
                // which is then handed to the carousel's setImages.
                val banner = ArrayList<Any>()
                bean.let {
                    for (i in 0 until it.data.banners.size) {
                        banner.add(it.data.banners[i])
                    }
                    // The carousel loads images with Glide, plays automatically and moves to the
                    // next slide every 5000 ms.
                    iv_introduce.setImages(banner)
                        .setImageLoader(GlideImageLoader())
                        .isAutoPlay(true)
                        .setDelayTime(5000).start()
                    iv_goodName.text = it.data.goodsName
                    iv_goodTitle.text = it.data.goodsViceName
                    price_goodDetail.text = "¥" + it.data.discountPrice.getNum()
                    price2_goodDetail.text = "¥" + it.data.originalPrice.getNum()
                    // The original price gets strike-through text next to the discount price.
                    // setFlags replaces the paint's whole flag set rather than adding to it.
                    val paint: Paint = price2_goodDetail.getPaint()
                    paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                    sale_goodDetail.text = "已售" + it.data.saleCount
                    inventory_goodDetail.text = "库存" + it.data.goodsNumber
                    // Saved in a field, because the WebView callback runs later and reads it from
                    // there.
                    msg = bean.data.goodsDescription
                    initWebView()
                }
            }
        })
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        WebUtils.webSetting(webView_goods.settings)
        webView_goods.loadUrl("file:///android_asset/index.html")
        webView_goods.webViewClient = object : WebViewClient() {
            // Any navigation request reloads the same asset page, then returns the default
            // decision from the base client.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                webView_goods.loadUrl("file:///android_asset/index.html")
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Escape the text so it stays inside the JavaScript string literal
                val content = msg.toString().replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r")
                // Worked example: a description of it's, a line break and ok becomes it\'s\nok
                // inside the single-quoted argument.
                webView_goods.loadUrl("JavaScript:changeDivContent('" + content + "')")
                super.onPageFinished(view, url)
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_my_goods_detail
    }
}
