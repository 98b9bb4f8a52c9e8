/*
 * Shows all of the merchant's orders (status "all") in one paged list, with pull-to-refresh and
 * load-more at the bottom. onRefresh and onLoadMore post the same JSON query: page, size 10 and
 * the token from AppApplication.getCookie. The "data" array is parsed with Gson into mData, which
 * OrderAdapter2 displays. The callbacks then post messages to mHandler, and the handler updates
 * the adapter, the refresh indicator and the error toast. While the indicator is showing, the
 * scroll listener will not start another load. EventBus strings mark one row as "已核销".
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class OrderAllFragment : BaseFragment() {

    /**
     * Assigned in initAdapter, and used by the handler, the scroll listener and onOrderBack, so
     * none of those may run before onInitView.
     */
    lateinit var adapter: OrderAdapter2

    /**
     * Rows given to OrderAdapter2. onRefresh replaces them and onLoadMore appends to them, and the
     * list shows the change only after message 0 calls notifyDataSetChanged.
     */
    private val mData = ArrayList<TradeDetailList>()
    /**
     * The last page requested. onRefresh resets it to 1, onLoadMore raises it, and a failed load
     * lowers it again.
     */
    var page: Int = 1

    // 0: data loaded, 1: request failed, 2: stop the refresh indicator
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        // The handler is built with the thread that creates the fragment, so the network callbacks
        // reach the views only through these messages.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A reply that arrives after the view is gone has nothing left to show.
            if (view == null) return
            when (msg.what) {
                0 -> {
                    adapter.notifyDataSetChanged()
                }
                1 -> {
                    Toast.makeText(context, "网络错误,请稍后重试!", Toast.LENGTH_SHORT).show()
                }
                2 -> {
                    srlAttenx.isRefreshing = false
                }
            }
        }
    }

    override fun getLayoutResource() = R.layout.order_fragment_layout2

    override fun onInitView(savedInstanceState: Bundle?) {

        EventBus.getDefault().register(this)
        initAdapter()

        // The indicator is set before the first request, so the scroll listener cannot start a
        // load-more while page 1 is still in flight. Message 2 clears it.
        srlAttenx.isRefreshing = true
        onRefresh()
        srlAttenx.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                this@OrderAllFragment.onRefresh()
            }
        })
        rv_order.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Kept from the last onScrolled call. A position of -1 (nothing visible) leaves the
            // previous value in place.
            internal var lastVisibleItem: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Example: with 10 rows, itemCount is 10, so a stop with position 9 visible gives
                // 9 + 1 == 10 and loads the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == adapter.itemCount
                ) {
                    // The refresh indicator serves as the busy flag, so a stop at the bottom
                    // during any request is ignored.
                    if (!srlAttenx.isRefreshing) {
                        srlAttenx.isRefreshing = true
                        onLoadMore()
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val position = layoutManager.findLastVisibleItemPosition()
                    if (position != -1) {
                        lastVisibleItem = position
                    }
                }
            }
        })
    }

    private fun initAdapter() {
        // The tab name "全部" given here is the one onOrderBack matches against. context!! requires
        // the fragment to be attached.
        adapter = OrderAdapter2(context!!, mData, "全部")
        rv_order.setAdapter(adapter)
        val manger = LinearLayoutManger2(activity)
        rv_order.layoutManager = manger
    }

    /**
     * Starts again from page 1 and replaces mData only when the reply has code "200".
     */
    fun onRefresh() {
        page = 1
        val parmas = HashMap<String, String>()
        parmas["page"] = page.toString()
        parmas["size"] = "10"
        parmas["status"] = "all"
        val jsobj = JSONObject(parmas)
        OkGo.post<String>("https://api.orders.example//merchant/orders/query/my/order/list")
            .headers("X-Dqmall-Token", AppApplication.getCookie(context!!))
            .upJson(jsobj.toString())
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    // Sent first, so the indicator stops whatever the reply holds.
                    mHandler.sendEmptyMessage(2)
                    val gson = Gson()
                    val jsonObject: JSONObject
                    jsonObject = JSONObject(response?.body().toString())
                    // org.json's getString turns a numeric code into a string, so both 200 and
                    // "200" match.
                    if (jsonObject.getString("code") == "200") {
                        // Cleared only after a good reply, so a failed refresh keeps the old rows
                        // on screen.
                        mData.clear()
                        val jsonArray: JSONArray = jsonObject.getJSONArray("data")
                        // An empty "data" array gives an empty range, so mData is left empty and
                        // the list is cleared.
                        for (i in 0..jsonArray.length() - 1) {
                            val order = gson.fromJson(
                                jsonArray.getJSONObject(i).toString(),
                                TradeDetailList::class.java
                            )
                            mData.add(order)
                        }
                        mHandler.sendEmptyMessage(0)
                    } else {
                        mHandler.sendEmptyMessage(1)
                    }

                }

                // Stops the indicator, then shows the error toast. page stays at 1 and the old
                // rows remain.
                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    mHandler.sendEmptyMessage(2)
                    mHandler.sendEmptyMessage(1)
                }
            })
    }

    /**
     * Appends the next page of 10 to mData. It is called only from the scroll listener, with the
     * indicator already set.
     */
    fun onLoadMore() {
        // Advanced before the request and taken back when it fails, so the second batch asks for
        // page 2 with size 10.
        page++
        val parmas = HashMap<String, String>()
        parmas["page"] = page.toString()
        parmas["size"] = "10"
        parmas["status"] = "all"
        val jsobj = JSONObject(parmas)
        OkGo.post<String>("https://api.orders.example//merchant/orders/query/my/order/list")
            .headers("X-Dqmall-Token", AppApplication.getCookie(context!!))
            .upJson(jsobj.toString())
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    mHandler.sendEmptyMessage(2)
                    val gson = Gson()
                    val jsonObject: JSONObject
                    jsonObject = JSONObject(response?.body().toString())
                    if (jsonObject.getString("code") == "200") {
                        // Nothing is cleared here, so the new rows follow the existing ones.
                        val jsonArray: JSONArray = jsonObject.getJSONArray("data")
                        for (i in 0..jsonArray.length() - 1) {
                            val order = gson.fromJson(
                                jsonArray.getJSONObject(i).toString(),
                                TradeDetailList::class.java
                            )
                            mData.add(order)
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

    override fun onInitData() {

    }

    /**
     * Reloads page 1 each time the fragment is shown again, for example by a FragmentTransaction
     * show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            srlAttenx.isRefreshing = true
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register in onInitView, so each time the view is recreated the fragment
        // registers once.
        EventBus.getDefault().unregister(this)
    }

    // Event format: "<position>=<tab name>"
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderBack(event: String) {
        if (event.isNotEmpty()) {
            // Example: "3=全部" splits into ["3", "全部"], so the row at index 3 of mData gets the
            // status "已核销".
            var parts: List<String> = event.split("=")
            if (parts[1] == "全部") {
                val order = mData.get(Integer.parseInt(parts[0]))
                order.status = "已核销"
            }
            // Runs for every non-empty event, even when the tab name is another tab's.
            adapter.notifyDataSetChanged()
        }
    }
}
