/*
 * Shows the profit entries for a date range the user picks, with trade and profit totals, loaded
 * ten at a time. initJY loads page 1 and replaces the list, and addData loads the next page and
 * appends to it. Both send the range, page and size as JSON and parse the reply in the callback,
 * then post a code to mHandler, which stops the spinner, shows the totals and refreshes the
 * adapter, or shows an error toast. The swipe spinner also serves as a busy flag for loading more.
 * startAction runs initPrePare before initPrePare2, because the first request reads the date
 * fields that initPrePare fills.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.SymxAdapter2
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.SymxBean2
import com.dq.annliyuan.utils.LinearLayoutManger2
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_symx.*

import org.json.JSONArray
import org.json.JSONObject

@Suppress("DEPRECATED_IDENTITY_EQUALS")
class SymxActivity : BaseActivity2() {
    /**
     * Built over mData in initPrePare2. After mData changes, handler code 1 calls
     * notifyDataSetChanged.
     */
    lateinit var adapter: SymxAdapter2
    /**
     * Totals from the last successful reply, in either load path, shown by handler code 1.
     */
    var mProfit = .0
    var mTime: String? = null
    var mTime2: String? = null
    var mTrade = .0
    /**
     * Set to "aa" or "bb" just before the shared picker opens, so that onTimeSelect knows which
     * date field to write.
     */
    var mType: String? = null
    private var pvTime: TimePickerView? = null
    /**
     * The last page requested. initJY resets it to 1 and addData moves it.
     */
    var page = 1
    private val mData = ArrayList<SymxBean2>()

    override fun startAction() {
        StatusBarUtil.setColor(
            this@SymxActivity,
            resources.getColor(R.color.colorActivity),
            0
        )
        backs_toolBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        title_toolBar.text = "收益明细"

        // Order matters: initPrePare2 triggers initJY, which reads the date texts set by
        // initPrePare.
        initPrePare()
        initPrePare2()
        // Both rows open the same picker, and only mType tells the two apart.
        rl_symx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mType = "aa"
                pvTime?.show()
            }

        })
        rl_symx2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mType = "bb"
                pvTime?.show()
            }

        })
    }

    @SuppressLint("WrongConstant")
    private fun initPrePare2() {
        val manger = LinearLayoutManger2(this)
        manger.orientation = LinearLayoutManager.VERTICAL
        rv_symx.layoutManager = manger


        adapter = SymxAdapter2(this@SymxActivity, mData!!)



        rv_symx.adapter = adapter

        // Shows the spinner for the first load. The handler turns it off when the reply or the
        // error arrives.
        srf_hb2.isRefreshing = true

        initJY()

        srf_hb2.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                initJY()

            }
        })
        rv_symx.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
                if (layoutManager is LinearLayoutManager) {
                    val linearManager: LinearLayoutManager =
                        layoutManager
                    val itemPositon: Int = linearManager.findLastVisibleItemPosition()
                    // findLastVisibleItemPosition gives -1 when nothing is laid out, and the
                    // previous value is then kept.
                    if (itemPositon !== -1) lastVisibleItem = itemPositon
                }
            }

            // A field of the listener object, so it persists between onScrolled and
            // onScrollStateChanged calls.
            var lastVisibleItem: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // More is loaded only once scrolling stops with the last row visible. With 10
                // rows, lastVisibleItem 9 gives 9 + 1 == 10, so addData runs.
                if (newState === RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.itemCount) {
                    // While a refresh or a page load is running, the spinner is on, so repeated
                    // idle events do not start a second request.
                    if (!srf_hb2.isRefreshing) {
                        srf_hb2.setRefreshing(true)
                        addData()
                    }
                }
            }
        })

    }

    private fun addData() {
        // The page is advanced before the request and taken back when it fails, and results are
        // appended without clearing, so page n holds items 10(n-1)+1 to 10n.
        page++
        var map: MutableMap<String, String> = HashMap()

        map.put("beginTime", time_symx.text.toString())

        map.put("endTime", time_symx2.text.toString())

        map.put("page", page.toString())

        map.put("size", "10")

        var obj = JSONObject(map as Map<*, *>)

        // The token header comes from AppApplication.getCookie on every request.
        OkGo.post<String>("https://api.shop.example//merchant/account/query/dept/profit/list")
            .headers("X-Dqmall-Token", AppApplication.getCookie(this@SymxActivity))
            .upJson(obj.toString()) // 上传json数据到服务器
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String?>?) {

                    // Code 2 turns the spinner off before parsing, whatever the reply contains.
                    mHandler!!.sendEmptyMessage(2)

                    val gson = Gson()
                    val obj = JSONObject(response?.body().toString())
                    // The code is read with getString, so a numeric 200 in the reply also compares
                    // equal to "200".
                    val mSuccess: Boolean = obj.getString("code") == ("200")
                    if (mSuccess) {
                        val jObj = obj.getJSONObject("data")

                        // The totals are replaced by each page's values, not added up.
                        mTrade = jObj.getDouble("tradeAmount")
                        mProfit = jObj.getDouble("profitAmount")


                        val aJson: JSONArray = jObj.getJSONArray("profitDetailList")

                        val count = aJson.length()

                        for (x in 0..count - 1) {
                            val beanXJ: SymxBean2 =
                                gson.fromJson(aJson.getJSONObject(x).toString(), SymxBean2::class.java)
                            mData?.add(beanXJ)
                        }
                        mHandler.sendEmptyMessage(1)
                    } else {
                        // The page was not loaded, so the next scroll asks for it again.
                        page--
                        mHandler!!.sendEmptyMessage(0)
                    }
                }

                // Called on transport or HTTP failures. The page is rolled back here as well as on
                // a non-200 code.
                override fun onError(response: Response<String?>?) {
                    super.onError(response)
                    page--
                    mHandler.sendEmptyMessage(0)
                }
            })

    }

    /**
     * Starts again from page 1 with the current date range. Used on first load, on pull-to-refresh
     * and after a date pick.
     */
    private fun initJY() {
        page = 1
        var map: MutableMap<String, String> = HashMap()

        map.put("beginTime", time_symx.text.toString())

        map.put("endTime", time_symx2.text.toString())

        map.put("page", page.toString())

        map.put("size", "10")

        var obj = JSONObject(map as Map<*, *>)

        OkGo.post<String>("https://api.shop.example//merchant/account/query/dept/profit/list")
            .headers("X-Dqmall-Token", AppApplication.getCookie(this@SymxActivity))
            .upJson(obj.toString()) // 上传json数据到服务器
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String?>?) {

                    mHandler!!.sendEmptyMessage(2)

                    val gson = Gson()
                    val obj = JSONObject(response?.body().toString())
                    val mSuccess: Boolean = obj.getString("code") == ("200")
                    if (mSuccess) {
                        // The list is cleared only after a successful reply, so a failed refresh
                        // keeps the rows already shown.
                        mData.clear()
                        val jObj = obj.getJSONObject("data")

                        mTrade = jObj.getDouble("tradeAmount")
                        mProfit = jObj.getDouble("profitAmount")


                        val aJson: JSONArray = jObj.getJSONArray("profitDetailList")

                        val count = aJson.length()

                        for (x in 0..count - 1) {
                            val beanXJ: SymxBean2 =
                                gson.fromJson(aJson.getJSONObject(x).toString(), SymxBean2::class.java)
                            mData?.add(beanXJ)
                        }
                        mHandler.sendEmptyMessage(1)
                    } else {
                        // On failure page stays at 1, so the next scroll asks for page 2.
                        mHandler!!.sendEmptyMessage(0)
                    }
                }

                override fun onError(response: Response<String?>?) {
                    super.onError(response)
                    mHandler.sendEmptyMessage(0)
                }
            })

    }

    override fun bindLayout(): Int {
        return R.layout.activity_symx
    }

    @Suppress("DEPRECATED_IDENTITY_EQUALS")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 0 means failure, 1 means new data and totals, and 2 means the request finished.
            when (msg.what) {
                0 -> {
                    // The spinner must be turned off here too, or the scroll listener would never
                    // load more.
                    srf_hb2.isRefreshing = false
                    Toast.makeText(this@SymxActivity, "网络错误!", Toast.LENGTH_SHORT).show()
                }
                1 -> {
                    money_symx.text = "交易金额: " + mTrade
                    money_syje2.text = "收益金额: " + mProfit
                    adapter.notifyDataSetChanged()
                }
                2 -> {
                    srf_hb2.isRefreshing = false
                }
            }
        }
    }


    /**
     * Sets the default range from the first of the current month to today and builds the date
     * picker, which is limited to dates up to today.
     */
    private fun initPrePare() {
        // 控制时间选择器
        val date = Date(System.currentTimeMillis())

        val sdf = SimpleDateFormat("yyyy ")
        val year = sdf.format(date)
        val mYear = year.toDouble().toInt() //获取当前年

        val sdf2 = SimpleDateFormat("MM ")
        val month = sdf2.format(date)
        val mMonth = month.toDouble().toInt() //获取当前月

        val sdf3 = SimpleDateFormat("dd ")
        val day = sdf3.format(date)
        val mDate = day.toDouble().toInt() //获取天

        // The trailing spaces end up inside the strings, for example "-03 -01" for month 03. The
        // replace calls below strip them before display.
        mTime = year + "-" + month + "-01"
        mTime2 = year + "-" + month + "-" + day
        // 获取当前时间
        time_symx.text = mTime.toString().replace(" ", "")
        time_symx2.text = mTime2.toString().replace(" ", "")

        val selectedDate = Calendar.getInstance()
        // 默认显示的年月日
        val startDate = Calendar.getInstance()
        // 开始时间
        startDate[1900, 0] = 1

        val endDate = Calendar.getInstance()
        // 结束时间
        endDate[mYear, mMonth - 1] = mDate

        // The picker is built once and reused for both fields. Only year, month and day columns
        // are shown, with empty labels.
        pvTime = TimePickerBuilder(this@SymxActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View) {
                if (mType == "aa") {
                    time_symx.text = getTime(date!!).replace(" ", "")
                } else if (mType == "bb") {
                    time_symx2.text = getTime(date!!).replace(" ", "")
                }
                // Any date change reloads from page 1 with the new range, the spinner marking it
                // in flight.
                srf_hb2.isRefreshing = true
                initJY()
            }

        })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel(
                "",
                "",
                "",
                "",
                "",
                ""
            )
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .build()
    }

    /**
     * Formats with no spaces, as yyyy-MM-dd, matching the text that initPrePare writes to the date
     * fields.
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }
}
