/*
 * Lists the merchant's orders with status "already", in pages of 10. Each page is POSTed as JSON
 * to the order query endpoint with the token from AppApplication.getCookie. The OkGo callbacks
 * parse the reply into mData and post message codes to mHandler, which notifies the adapter, shows
 * the error toast or stops the spinner. srlAttenx.isRefreshing serves as the spinner and also as
 * the busy flag that blocks a scroll-triggered load from starting during a request. Pull-down,
 * first display and becoming visible again each reload from page 1. Reaching the last row while
 * idle appends the next page.
 */
package com.dq.annliyuan.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.OrderAdapter2
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseFragment
import com.dq.annliyuan.bean.TradeDetailList
import com.dq.annliyuan.utils.LinearLayoutManger2
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.order_fragment_layout2.*

import org.json.JSONObject

class StocksFragment : BaseFragment(){
    lateinit var adapter: OrderAdapter2
    /**
     * The adapter is built over this list, so the callbacks fill it in place and message 0 tells
     * the adapter to redraw.
     */
    private val mData: ArrayList<TradeDetailList> = arrayListOf()

    var page = 1




    override fun getLayoutResource(): Int = R.layout.order_fragment_layout2

    override fun onInitData() {
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        initAdapter()
        // The spinner is shown before the first request; message 2 from the reply turns it off.
        srlAttenx.isRefreshing = true
        onRefresh()
        srlAttenx.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                this@StocksFragment.onRefresh()
            }

        })

        rv_order.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // Updated in onScrolled and read when scrolling stops, because onScrollStateChanged
            // itself does not report positions.
            internal var lastVisibleItem: Int = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Example: with 20 rows, the last visible position 19 plus 1 equals 20, so
                // stopping at the bottom triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() ) {

                    // A refresh or load already in flight keeps isRefreshing true until message 2,
                    // so this guard prevents overlapping requests.
                    if (!srlAttenx.isRefreshing) {
                        srlAttenx.isRefreshing = true
                        onLoadMore()//加载更多功能的代码
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.getLayoutManager()
                // The last position is tracked only when the layout manager is a
                // LinearLayoutManager; otherwise lastVisibleItem stays 0.
                if (layoutManager is LinearLayoutManager) {
                    //最后可见条目的位置
                    val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // -1 means no item is visible, so the previous value is kept.
                    if (findLastVisibleItemPosition != -1) {
                        lastVisibleItem = findLastVisibleItemPosition
                    }
                }
            }


        })
    }
    //0 刷新列表, 1 网络错误提示, 2 停止刷新动画
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        // Handler() binds to the looper of the thread that constructs the fragment, so messages
        // are handled there in the order sent.
        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)
            // A reply that arrives after the view is gone has nothing left to show.
            if (view == null) return
            when (msg.what) {

                0 -> {
                    adapter.notifyDataSetChanged()
                }
                // Shown both for replies whose code is not "200" and for failed requests.
                1 -> Toast.makeText(context, "网络错误,请稍后重试!", Toast.LENGTH_SHORT).show()

                2 -> srlAttenx.isRefreshing = false
            }
        }
    }




    private fun initAdapter() {
        adapter = OrderAdapter2(context ?: throw NullPointerException(), mData, "已核销")
        rv_order.adapter = adapter
        val manger = LinearLayoutManger2(activity)
        rv_order.layoutManager = manger

    }

     fun onRefresh() {
         page = 1

         val map: HashMap<String, String> = hashMapOf()

         map["page"] = page.toString()
         map["size"] = "10"
         map["status"] = "already"


         // The body is a JSON object of strings, e.g. {"page":"1","size":"10","status":"already"}.
         val requestJson = JSONObject(map as Map<*, *>)

         // The token header comes from AppApplication.getCookie; a null context throws
         // NullPointerException before any request is sent.
         OkGo.post<String>("https://api.mall.example//merchant/orders/query/my/order/list").headers("X-Dqmall-Token", AppApplication.getCookie(context ?: throw NullPointerException())).upJson(requestJson.toString()).execute(object : StringCallback(){

             override fun onSuccess(response: Response<String>?) {
                 // The spinner is stopped for every successful reply, whatever its code.
                 mHandler.sendEmptyMessage(2)
                 val gson = Gson()

                 val responseJson = JSONObject(response?.body().toString())
                 // The code is read as a string and compared with "200".
                 if (responseJson.getString("code") == "200") {
                     // mData is cleared only for an accepted reply, so a non-200 reply keeps the
                     // rows shown.
                     mData.clear()
                     val jsonArray = responseJson.getJSONArray("data")


                     for (i in 0 until jsonArray.length()) {
                         // Each array element is turned back into JSON text and parsed by Gson
                         // into a TradeDetailList.
                         val orderList = gson.fromJson(jsonArray.getJSONObject(i).toString(), TradeDetailList::class.java)
                         this@StocksFragment.mData.add(orderList)
                     }

                     mHandler.sendEmptyMessage(0)

                 } else {
                     mHandler.sendEmptyMessage(1)
                 }

             }

             override fun onError(response: Response<String>?) {
                 super.onError(response)
                 mHandler.sendEmptyMessage(2)
                 // Messages are queued in order, so the spinner stops before the error toast
                 // appears.
                 mHandler.sendEmptyMessage(1)
             }

         })
     }

     fun onLoadMore() {
         // page is advanced before the reply, and a failed or non-200 reply takes it back.
         page++
         val map: HashMap<String, String> = hashMapOf()

         map["page"] = page.toString()
         map["size"] = "10"
         map["status"] = "already"


         val requestJson = JSONObject(map as Map<*, *>)

         OkGo.post<String>("https://api.mall.example//merchant/orders/query/my/order/list").headers("X-Dqmall-Token", AppApplication.getCookie(context ?: throw NullPointerException())).upJson(requestJson.toString()).execute(object : StringCallback(){

             override fun onSuccess(response: Response<String>?) {
                 mHandler.sendEmptyMessage(2)
                 val gson = Gson()


                 val responseJson = JSONObject(response?.body().toString())
                 if (responseJson.getString("code") == "200") {
                     // Rows are appended to the current list; 10 shown rows plus a full page give
                     // 20.
                     val jsonArray = responseJson.getJSONArray("data")


                     for (i in 0 until jsonArray.length()) {
                         val orderList = gson.fromJson(jsonArray.getJSONObject(i).toString(), TradeDetailList::class.java)
                         this@StocksFragment.mData.add(orderList)
                     }

                     mHandler.sendEmptyMessage(0)

                 } else {
                     page--
                     mHandler.sendEmptyMessage(1)
                 }

             }

             override fun onError(response: Response<String>?) {
                 super.onError(response)
                 page--
                 mHandler.sendEmptyMessage(2)
                 mHandler.sendEmptyMessage(1)
             }

         })

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, the spinner is raised and the list is reloaded
        // from page 1.
        if (!hidden) {
            srlAttenx.isRefreshing = true
            onRefresh()
        }
    }
}
