/*
 * Shows a paged list of trade details between a start date and an end date, along with the total
 * trade and profit amounts. startAction sets up the adapter and a date picker that writes into the
 * two date text views, then starts the first refresh. Each request reads its dates back from those
 * views. onRefresh and onLoadMore post the same JSON query with a page number, fill the shared
 * mData list and the two totals, and report to mHandler. mHandler stops the spinner, redraws the
 * list and totals, or shows an error toast.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.JymxAdapter
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.TradeDetailListBean
import com.dq.annliyuan.utils.LinearLayoutManger2
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_jymx.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

class JymxActivity : BaseActivity2() {

    @SuppressLint("SetTextI18n")
    override fun startAction() {

        StatusBarUtil.setColor(this,resources.getColor(R.color.colorActivity),0)
        backs_toolBar.setOnClickListener {
            finish()
        }

        title_toolBar.text = "交易明细"


        // Order matters: the adapter must exist before any reply reaches mHandler, and initPrePare
        // must fill the date views before initPrePare2 starts the first onRefresh, which reads
        // them.
        initAdapter()
        initPrePare()
        initPrePare2()

        rl_jymx.setOnClickListener {
            // mType tells the shared picker callback which view to fill: "aa" fills the start date
            // and "bb" fills the end date.
            mType = "aa"
            pvTime?.show()
        }

        rl_jymx2.setOnClickListener {
            mType = "bb"
            pvTime?.show()
        }
    }

    /* 初始化adapter */
    lateinit var adapter: JymxAdapter
    private fun initAdapter() {

        adapter = JymxAdapter(this, mData)
        //设置适配器
        rvJymx.adapter = adapter
        //设置布局管理器
        val manger = LinearLayoutManger2(this)
        rvJymx.layoutManager = manger
    }
    /* 下拉刷新和加载更多 */
    private fun initPrePare2() {

        // The spinner is set by hand for the first load; this same flag is checked by the scroll
        // listener below.
        srlAttenx.isRefreshing = true
        onRefresh()
        srlAttenx.setOnRefreshListener {
            onRefresh()
        }
        rvJymx.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var lastVisibleItem: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads more only when scrolling stops with the final item in view. For example,
                // with 12 items the last visible index must be 11, since 11 + 1 == 12.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == adapter.itemCount
                ) {
                    // A running request keeps isRefreshing true until mHandler gets message 2 or
                    // 0, so this check keeps a second page request from starting meanwhile.
                    if (!srlAttenx.isRefreshing) {
                        //设置正在刷新状态
                        srlAttenx.isRefreshing = true
                        //滚动到底部
                        onLoadMore()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //获取相应的布局管理器
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    //记录最后一个可见条目的位置
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    // NO_POSITION, as when the list is empty, leaves the last recorded position
                    // unchanged.
                    if (lastPosition != RecyclerView.NO_POSITION)
                        lastVisibleItem = lastPosition
                }
            }
        })
    }

    /* 获取当前年、月、日 */
    private var pvTime: TimePickerView? = null
    @SuppressLint("SetTextI18n")
    private fun initPrePare() {
        val date = Date(System.currentTimeMillis())
        val yearFormat = SimpleDateFormat("yyyy ")
        val mYear = yearFormat.format(date).toDouble().toInt()
        val monthFormat = SimpleDateFormat("MM ")
        val mMonth = monthFormat.format(date).toDouble().toInt()
        val dayFormat = SimpleDateFormat("dd ")
        val mDate = dayFormat.format(date).toDouble().toInt()
        // The default range runs from the first day of the current month to today. The stored
        // strings keep the pattern spaces, shaped like "yyyy -MM -01", and the next two lines
        // strip them before showing.
        mTime = yearFormat.format(date)+"-"+monthFormat.format(date)+"-01"
        mTime2 = yearFormat.format(date)+"-"+monthFormat.format(date)+"-"+dayFormat.format(date)
        time_jymx.text = mTime.toString().replace(" ","")
        time_jymx2.text = mTime2.toString().replace(" ","")
        val nowCalendar = Calendar.getInstance()
        val startCalendar = Calendar.getInstance()
        startCalendar.set(1900, Calendar.JANUARY, 1)
        val endCalendar = Calendar.getInstance()
        // Calendar months start at 0, so month 3 from the format becomes index 2; this makes today
        // the latest date the picker allows.
        endCalendar.set(mYear, mMonth -1, mDate)
        
        //时间选择器
        pvTime = TimePickerBuilder(this, OnTimeSelectListener{ date: Date, v: View? ->
            if(mType == "aa"){
                time_jymx.text = getTime(date).replace(" ","")
            }else if(mType == "bb"){
                time_jymx2.text = getTime(date).replace(" ","")
            }

            // Each pick restarts the query from page 1, so the list matches the new range.
            srlAttenx.isRefreshing = true
            onRefresh()
        }
        )
            .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
            .setLabel("","","","","","")
            .setDate(nowCalendar)
            .setRangDate(startCalendar, endCalendar)
            .build()

    }

    /**
     * Handler() with no looper binds to the thread that builds the activity, so the view updates
     * posted from the network callbacks run on that thread. Message 1 shows the totals and redraws
     * the list, 2 ends the spinner, and 0 ends it and shows an error.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {

                1 ->{
                    money_jymx.text = "交易金额: "+mTrade.toString()
                    money_syje.text = "收益金额: "+mProfit.toString()
                    adapter.notifyDataSetChanged()
                }
                2 -> {
                    srlAttenx.isRefreshing = false
                }

                0 -> {
                    srlAttenx.isRefreshing = false
                    Toast.makeText(this@JymxActivity, "网络错误!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /* 下拉刷新 */
    var page = 1
    /**
     * Resets page to 1 and asks for 12 rows between the two shown dates. mData is cleared only
     * when the reply has code 200, so a failed refresh leaves the old rows on screen.
     */
    fun onRefresh() {
        page = 1
        val map = HashMap<String, String>()
        map["beginTime"] = time_jymx.text.toString()
        map["endTime"] = time_jymx2.text.toString()
        map["page"] = page.toString()
        map["size"] = "12"
        val jsonObj = JSONObject(map)
        OkGo.post<String>("https://api.shop.example//merchant/account/query/dept/order/list")
            .headers("X-Dqmall-Token", AppApplication.getCookie(this))
            .upJson(jsonObj.toString()).execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    // Message 2 is sent first on every successful reply, so the spinner stops
                    // whatever the code is. A code of 200 then adds message 1, and any other code
                    // adds message 0.
                    mHandler.sendEmptyMessage(2)

                    val gson = Gson()
                    val jsonObject = JSONObject(response?.body().toString())
                    if (jsonObject.getString("code") == "200") {
                        mData.clear()

                        val data = jsonObject.getJSONObject("data")

                        // The totals come with every page and replace the previous values rather
                        // than being summed.
                        mTrade = data.getDouble("tradeAmount")
                        mProfit = data.getDouble("profitAmount")
                        val jsonArray = data.getJSONArray("tradeDetailList")

                        for (i in 0 until jsonArray.length()) {
                            mData.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), TradeDetailListBean::class.java))
                        }
                        mHandler.sendEmptyMessage(1)
                    } else {
                        mHandler.sendEmptyMessage(0)
                    }
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    mHandler.sendEmptyMessage(0)
                }
            })
    }

    /* 加载更多 */
    fun onLoadMore() {
        // page is raised before the request and taken back when it fails, so the first load-more
        // asks for page 2.
        page++
        val map = HashMap<String, String>()
        map["beginTime"] = time_jymx.text.toString()
        map["endTime"] = time_jymx2.text.toString()
        map["page"] = page.toString()
        map["size"] = "12"
        val jsonObj = JSONObject(map)
        OkGo.post<String>("https://api.shop.example//merchant/account/query/dept/order/list")
            .headers("X-Dqmall-Token", AppApplication.getCookie(this))
            .upJson(jsonObj.toString()).execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    mHandler.sendEmptyMessage(2)
                    val gson = Gson()

                    val jsonObject = JSONObject(response?.body().toString())
                    if (jsonObject.getString("code") == "200") {
                        // Unlike onRefresh, rows are appended without clearing, so the list grows
                        // by up to one page per load.
                        val data = jsonObject.getJSONObject("data")

                        mTrade = data.getDouble("tradeAmount")
                        mProfit = data.getDouble("profitAmount")
                        val jsonArray = data.getJSONArray("tradeDetailList")

                        for (i in 0 until jsonArray.length()) {
                            mData.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), TradeDetailListBean::class.java))
                        }
                        mHandler.sendEmptyMessage(1)
                    }else {
                        // The page was not loaded, so the next scroll asks for it again.
                        page--
                        mHandler.sendEmptyMessage(0)
                    }
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    // Same rollback as a non-200 reply, so the failed page is requested again on
                    // the next scroll to the end.
                    page--
                    mHandler.sendEmptyMessage(0)
                }
            })
    }

    /**
     * Produces the yyyy-MM-dd form that ends up as beginTime and endTime; it has no spaces, so the
     * replace calls on its result change nothing.
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_jymx
    }

    var mType : String?= null  //"aa" 选择开始日期  "bb" 选择结束日期
    /**
     * The same list instance is handed to JymxAdapter in initAdapter, so clearing or adding here
     * changes what the adapter shows after notifyDataSetChanged.
     */
    private val mData = ArrayList<TradeDetailListBean>()
    /**
     * Written by the request callbacks and read by mHandler message 1 to fill the two total
     * labels.
     */
    var mTrade = 0.0
    var mProfit = 0.0
    /**
     * These hold the initial range strings with the spaces still in them; the requests read the
     * text views instead.
     */
    var mTime : String?=null
    var mTime2 : String?=null
}
