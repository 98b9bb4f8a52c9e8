/*
 * Shows one product's detail page and lets the user pick its specifications and a quantity, then
 * either adds it to the cart or goes on to direct purchase. The goods id comes from the launching
 * intent. Its detail request fills the banner, texts and price, then sets up the web view and the
 * bottom popup, so the popup does not exist until that request succeeds. The popup loads the spec
 * groups into mList; each choice arrives as an EventBus string "parentId+childId" in onCate, which
 * rewrites the matching entry and, once every group is chosen, fetches price and stock. The
 * confirm button reads mList and mBuy, and mBuy is set by whichever bottom button opened the
 * popup.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.GuigeAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.CateBean2
import com.dq.annliyuan.bean.MyGoodsItem
import com.dq.annliyuan.bean.StandardBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.CommonPopupWindow
import com.dq.annliyuan.utils.GlideImageLoader
import com.dq.annliyuan.utils.WebUtils
import com.jaeger.library.StatusBarUtil
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.getNum

class MyGoodDetailActivity : BaseActivity2(), View.OnClickListener {

    /**
     * Stays null until initPop runs in the detail-success callback, which is why onClick bails out
     * while it is null.
     */
    private var window: CommonPopupWindow? = null
    var mId:String?=null
    var msg:String?=null
    var mNameStandard:String?=null
    /**
     * Starts as the detail's discount price and is overwritten by the price returned for the
     * chosen spec combination, so the direct-buy total uses the latest one.
     */
    var mPriceStandard:Double = 0.0
    var mPic:String?=null
    /**
     * One entry per spec group: the bare group name while nothing is picked, or "parentId+childId"
     * once picked, so the presence of "+" marks a group as chosen.
     */
    var mList = arrayListOf<String>()
    /**
     * Assigned only inside the popup's initView; the inventory callback in onCate writes to it and
     * to mPrice.
     */
    lateinit var mKc:TextView
    lateinit var mPrice: TextView
    /**
     * Comma-joined child ids in mList order, e.g. entries "A+3" and "B+7" give "3,7".
     */
    var mCateIds = ""
    /**
     * Either "car" or "go", set in onClick; the confirm button does nothing for any other value.
     */
    var mBuy = ""
    lateinit var adapter: GuigeAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_my_good_detail
    }

    override fun startAction() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        // Needed so onCate receives spec selections; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        findViewById<ImageView>(R.id.backs_goodDetail).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@MyGoodDetailActivity.finish()
            }
        })
        findViewById<RelativeLayout>(R.id.gwc).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.xd).setOnClickListener(this)


        // The id is taken only when present and non-empty; otherwise mId keeps its previous value.
        if (!intent.getStringExtra("id").isNullOrEmpty()){
            mId = intent.getStringExtra("id")
        }

        // Everything that depends on the product (banner, prices, web description, popup) is built
        // inside this success callback, after the data arrives.
        UserMapper.lookGoodsDetail(mId.toString(),object :OkGoStringCallBack<MyGoodsItem>(this,MyGoodsItem::class.java,true){
            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean: MyGoodsItem) {
                val banners = arrayListOf<String>()
                for (i in 0 until bean.data.banners.size){
                    banners.add(bean.data.banners[i])
                }
                findViewById<Banner>(R.id.iv_introduces).setImages(banners).setImageLoader(GlideImageLoader()).isAutoPlay(true).setDelayTime(5000).start()
                // The first banner image doubles as the popup thumbnail; with no banners mPic
                // stays null.
                if (banners.size > 0){
                    mPic = banners[0]
                }
                mNameStandard = bean.data.goodsName
                mPriceStandard = bean.data.discountPrice

                findViewById<TextView>(R.id.name_orders).text = bean.data.goodsName
                findViewById<TextView>(R.id.title_order).text = bean.data.goodsViceName
                findViewById<TextView>(R.id.price_goodDetail).text = "¥" + getNum(bean.data.discountPrice)
                findViewById<TextView>(R.id.price2_goodDetail).text = "¥" + getNum(bean.data.originalPrice)


                // Strikes through the original price so it reads as the pre-discount figure.
                findViewById<TextView>(R.id.price2_goodDetail).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<TextView>(R.id.sale_goodDetail).text = "已售${bean.data.saleCount}"
                findViewById<TextView>(R.id.inventory_goodDetail).text = "库存${bean.data.goodsNumber}"

                // Kept for onPageFinished, which pushes it into the local page once that page has
                // loaded.
                msg = bean.data.goodsDescription


                initWebView()
                initPop()
            }

        })
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView(){
        val webView = findViewById<WebView>(R.id.webView_order)
        val webSettings = webView.settings
        WebUtils.webSetting(webSettings)
        // The description is not loaded as a URL; a bundled page is loaded and filled in by script
        // afterwards.
        findViewById<WebView>(R.id.webView_order).loadUrl("file:///android_asset/index.html")
        webView.webViewClient = object : WebViewClient() {
            // Any navigation attempt reloads the bundled page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                findViewById<WebView>(R.id.webView_order).loadUrl("file:///android_asset/index.html")
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // escape the description so it stays inside the JavaScript string literal
                val content = msg?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")
                // Calls the page's changeDivContent function with the escaped description as a
                // single-quoted string argument.
                findViewById<WebView>(R.id.webView_order).loadUrl("JavaScript:changeDivContent('${content}')")
                super.onPageFinished(view, url)
            }
        }
    }

    private fun initPop(){
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        // Popup is full width and 70% of screen height, e.g. 2000 px tall gives 1400 px.
        window = object : CommonPopupWindow(this@MyGoodDetailActivity,R.layout.popup_list, ViewGroup.LayoutParams.MATCH_PARENT,
                ((screenHeight.toDouble() *0.7)).toInt()) {
            override fun initEvent() {}

            override fun initWindow() {
                super.initWindow()
                // Undoes the 0.3 alpha and dim flag that onClick applies when showing the popup.
                popupWindow.setOnDismissListener {
                    val lp: WindowManager.LayoutParams =
                        this@MyGoodDetailActivity.getWindow().attributes
                    lp.alpha = 1.0f
                    this@MyGoodDetailActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    this@MyGoodDetailActivity.getWindow().setAttributes(lp)
                }
            }

            override fun initView() {
                val view = getContentView()
                val iv_goodCate = view.findViewById<ImageView>(R.id.iv_goodCate)
                val name = view.findViewById<TextView>(R.id.name_goodCate)
                mPrice = view.findViewById<TextView>(R.id.price_goodCate)
                val rvColor = view.findViewById<RecyclerView>(R.id.rvColor_xd)
                val num = view.findViewById<TextView>(R.id.num_cate2)
                val num_add = view.findViewById<RelativeLayout>(R.id.add_xd)
                val num_reduce = view.findViewById<RelativeLayout>(R.id.reduce_xd)
                val ensure = view.findViewById<RelativeLayout>(R.id.ensure_cate)
                mKc = view.findViewById<TextView>(R.id.kc_goodCate)

                num_add.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // No upper limit; the count is parsed back from the displayed text on each
                        // tap.
                        num.text = (num.text.toString().toInt() + 1).toString()
                    }
                })
                num_reduce.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Decrements stop at 1, so the quantity never drops below one through this
                        // button.
                        if (num.text.toString() != "1"){
                            num.text = (num.text.toString().toInt() - 1).toString()
                        }
                    }
                })


                Glide.with(this@MyGoodDetailActivity).load(mPic).into(iv_goodCate)
                name.text = mNameStandard
                mPrice.text = "¥$mPriceStandard"

                adapter = GuigeAdapter(context)
                rvColor.adapter = adapter
                rvColor.layoutManager = LinearLayoutManager(context)


                // Loads the spec groups for this product and resets mList to their names, none of
                // which are selected yet.
                UserMapper.getMyStandard(mId.toString(),object : OkGoStringCallBack<StandardBean>(this@MyGoodDetailActivity,StandardBean::class.java,false){
                    override fun onSuccess2Bean(bean: StandardBean) {
                        adapter.clear()
                        adapter.addAll(bean.data)

                        mList.clear()
                        for (i in 0 until bean.data.size){
                            mList.add(bean.data[i].name)
                        }
                    }

                })

                ensure.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Any group still lacking a "+" means no choice was made, so confirm stops
                        // with a prompt.
                        for (i in mList){
                            if (!i.contains("+")){
                                Toast.makeText(this@MyGoodDetailActivity,"请选择商品规格!",Toast.LENGTH_SHORT).show()
                                return
                            }
                        }

                        // Rebuilt here rather than trusting onCate's copy, so the ids always match
                        // the current mList.
                        mCateIds = ""
                        for (i in 0 until mList.size){
                            if (mCateIds.isEmpty()){
                                mCateIds = mList[i].split("+")[1]

                            }else{
                                mCateIds += ","+mList[i].split("+")[1]
                            }
                        }

                        if (mBuy == "car"){
                            val map = HashMap<String,String>()
                            map["goodsId"] = mId.toString()
                            map["goodsNum"] = num.text.toString()
                            map["specificateId"] = mCateIds

                            // Sent as a JSON body with goodsId, goodsNum and specificateId, all as
                            // strings.
                            val obj = JSONObject(map)
                            UserMapper.addCar(obj.toString(),object : OkGoStringCallBack<BaseBean>(this@MyGoodDetailActivity,BaseBean::class.java,false){
                                override fun onSuccess2Bean(bean: BaseBean) {
                                    // The popup closes only after the server accepts the cart
                                    // addition.
                                    window!!.popupWindow.dismiss()
                                    Toast.makeText(this@MyGoodDetailActivity,"已加入购物车!",Toast.LENGTH_SHORT).show()
                                }
                            })
                        }else if (mBuy == "go"){
                            val intent = Intent(this@MyGoodDetailActivity,DirectBugActivity::class.java)
                            intent.putExtra("num",num.text.toString())
                            intent.putExtra("name",mNameStandard)
                            intent.putExtra("price",getNum(mPriceStandard))
                            intent.putExtra("id",mId)
                            intent.putExtra("cateId",mCateIds)
                            // Total is unit price times quantity, e.g. 12.5 × 3 = 37.5, formatted
                            // by getNum before being passed on.
                            intent.putExtra("total",getNum(mPriceStandard * num.text.toString().toInt()))
                            startActivity(intent)
                        }
                    }

                })
            }

        }

    }


    override fun onClick(v: View?) {
        // The popup exists only once the goods detail has loaded; a tap before that does nothing.
        val mPop = (window ?: return).popupWindow
        // Both buttons open the same popup; only mBuy differs, deciding what confirm does.
        when(v!!.id){
            R.id.gwc -> {
                mBuy = "car"
                mPop.animationStyle = R.style.animTranslate
            }
            R.id.xd -> {
                mBuy = "go"
                mPop.animationStyle = R.style.animTranslate
            }
        }
        // Shows the popup at the bottom anchored to rls and dims the activity to alpha 0.3 until
        // the dismiss listener restores it.
        window!!.showAtLocation(findViewById<RelativeLayout>(R.id.rls), Gravity.BOTTOM, 0, 0)
        val lp: WindowManager.LayoutParams =
                getWindow().getAttributes()
        lp.alpha = 0.3f
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        getWindow().setAttributes(lp)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCate(event:String){
        if (event.isNotEmpty()){
            val parts = event.split("+")
            val parentId = parts[0]
            val childId = parts[1]
            for (i in 0 until mList.size){
                // Only the group of that name, not one whose name merely contains it.
                if (mList[i].split("+")[0] == parentId){
                    // Replacing the whole entry means picking another child in the same group
                    // overwrites the earlier choice.
                    mList[i] = "$parentId+$childId"
                }
            }

            //判断是否点过
            var mSize = 0
            for (i in 0 until mList.size){
                if (mList[i].contains("+")){
                    mSize += 1
                }
            }
            // Price and stock are queried only once every group has a choice.
            if (mSize == mList.size){
                mCateIds = ""
                for (i in 0 until mList.size){
                    if (mCateIds.isEmpty()){
                        mCateIds = mList[i].split("+")[1]
                    }else{
                        mCateIds += ","+mList[i].split("+")[1]
                    }
                }

                // Asks for the price and stock of this exact combination of child ids.
                UserMapper.getInventory(mId.toString(),mCateIds,object :OkGoStringCallBack<CateBean2>(this@MyGoodDetailActivity,CateBean2::class.java,false){
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess2Bean(bean: CateBean2) {
                        mPriceStandard = bean.data.price
                        // Both branches show the same price and stock; zero stock adds a warning
                        // toast but does not disable confirm.
                        if (bean.data.goodsNumber == 0){
                            Toast.makeText(this@MyGoodDetailActivity,"库存不足!",Toast.LENGTH_SHORT).show()
                            mPrice.text = "¥ ${getNum(bean.data.price)}"
                            mKc.visibility = View.VISIBLE
                            mKc.text = "库存: ${bean.data.goodsNumber}"
                        }else{
                            mPrice.text = "¥ ${getNum(bean.data.price)}"
                            mKc.visibility = View.VISIBLE
                            mKc.text = "库存: ${bean.data.goodsNumber}"
                        }

                    }
                })
            }

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in startAction so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this)
    }
}
