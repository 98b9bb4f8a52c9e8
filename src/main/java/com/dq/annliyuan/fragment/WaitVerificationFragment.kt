/*
 * Shows a paged list of orders with status "wait". The orders are fetched with OkGo POST requests,
 * parsed by Gson and stored in mData, which OrderAdapter2 displays. onRefresh reloads page 1 and
 * replaces the rows. onLoadMore appends the next page when the user stops at the last row and no
 * spinner is running. Request callbacks send message codes to mHandler, which stops the spinner,
 * redraws the list or shows an error toast. EventBus string events remove rows by index, so the
 * fragment stays registered from onInitView until onDestroyView.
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WaitVerificationFragment : BaseFragment()  {

    override fun getLayoutResource(): Int {
        return R.layout.order_fragment_layout2
    }

    override fun onInitData() {}

    /**
     * Created in initAdapter; the handler, the scroll listener and onOrderBack all use it, so none
     * of them may run before onInitView.
     */
    lateinit var adapter: OrderAdapter2

    /**
     * Number of the last page requested: a refresh followed by two load-mores leaves it at 3.
     */
    var page: Int = 1

    /**
     * Handed to OrderAdapter2 and changed in place; every change here is followed by a
     * notifyDataSetChanged message or call.
     */
    private val mData = ArrayList<TradeDetailList>()

    /**
     * Message codes are 0 to redraw the list, 1 for the error toast and 2 to stop the
     * pull-to-refresh spinner; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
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
                    (requireView().findViewById(R.id.srlAttenx) as SwipeRefreshLayout).isRefreshing = false
                }
            }
        }
    }
    override fun onInitView(savedInstanceState: Bundle?) {
        // Registration is paired with the unregister in onDestroyView so onOrderBack can receive
        // removal events.
        EventBus.getDefault().register(this)
        //初始化数据
        initAdapter()
        (requireView().findViewById(R.id.srlAttenx) as SwipeRefreshLayout).isRefreshing =true
        // The first load starts with the spinner already on, which also keeps onLoadMore from
        // firing until message 2 clears it.
        onRefresh()
        //设置下拉刷新
        (requireView().findViewById(R.id.srlAttenx) as SwipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                this@WaitVerificationFragment.onRefresh()
            }
        })
        //设置滑动监听
        (requireView().findViewById(R.id.rv_order) as RecyclerView).addOnScrollListener(object :  RecyclerView.OnScrollListener() {
            // Kept current by onScrolled so the idle check can tell whether the final adapter
            // position is on screen.
            internal var lastVisibleItem: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(
                    recyclerView,
                    newState
                )
                // With 10 rows, lastVisibleItem 9 gives 9 + 1 == 10, so stopping at the bottom
                // loads more; the spinner check keeps a second load from starting while one is
                // pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.itemCount) {
                    if (!(requireView().findViewById(R.id.srlAttenx) as SwipeRefreshLayout).isRefreshing) {
                        (requireView().findViewById(R.id.srlAttenx) as SwipeRefreshLayout).isRefreshing = true
                        onLoadMore()
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    // NO_POSITION is skipped, so a list with no laid-out rows keeps the last known
                    // position.
                    if (lastItemPosition != RecyclerView.NO_POSITION) {
                        lastVisibleItem = lastItemPosition
                    }
                }
            }
        })

    }
    private fun initAdapter(){
        adapter = OrderAdapter2(context!!,mData,"待核销")
        (requireView().findViewById(R.id.rv_order) as RecyclerView).adapter = adapter
        // onScrolled records positions only if this manager is a LinearLayoutManager.
        val manger= LinearLayoutManger2(activity)
        (requireView().findViewById(R.id.rv_order) as RecyclerView).layoutManager = manger
    }
    fun onRefresh() {
        page = 1
        val params = HashMap<String,String?>()
        params["page"] = page.toString()
        params["size"] = "10"
        params["status"] = "wait"
        // The cast lets JSONObject take the map; every value set above is non-null.
        val requestJson = JSONObject(params as Map<String, String>)
        OkGo.post<String>("https://anliyuan.api.anliyuan.cn//merchant/orders/query/my/order/list")
            .headers("X-Dqmall-Token",AppApplication.getCookie(context!!))
            .upJson(requestJson.toString())
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    // The spinner stop is queued before parsing, so it still clears if the body is
                    // not valid JSON and parsing throws.
                    mHandler.sendEmptyMessage(2)
                    val gson = Gson()
                    val responseJson = JSONObject(response?.body().toString())
                    // code is compared as a string; any value other than "200" keeps the current
                    // rows and shows the error toast.
                    if (responseJson.getString("code")=="200"){
                        // Old rows are cleared only once an accepted response arrives, so they
                        // stay visible while the request is in flight or when it is refused.
                        mData.clear()
                        val jsonArray = responseJson.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val td =gson.fromJson(jsonArray.getJSONObject(i).toString(),TradeDetailList::class.java)
                            mData.add(td)
                        }
                        mHandler.sendEmptyMessage(0)
                    }else
                        mHandler.sendEmptyMessage(1)
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    // Both messages go out so a failed request stops the spinner and also tells
                    // the user.
                    mHandler.sendEmptyMessage(2)
                    mHandler.sendEmptyMessage(1)
                }
            })
    }

    fun onLoadMore() {
        // Taken back when the page fails, so the next load asks for it again.
        page++
        val params = HashMap<String,String?>()
        params["page"] = page.toString()
        params["size"] = "10"
        params["status"] = "wait"
        val requestJson = JSONObject(params as Map<String, String>)
        OkGo.post<String>("https://anliyuan.api.anliyuan.cn//merchant/orders/query/my/order/list")
            .headers("X-Dqmall-Token",AppApplication.getCookie(context!!))
            .upJson(requestJson.toString())
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    mHandler.sendEmptyMessage(2)
                    val gson = Gson()
                    val responseJson = JSONObject(response?.body().toString())
                    if (responseJson.getString("code")=="200"){
                        val jsonArray = responseJson.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val td = gson.fromJson(jsonArray.getJSONObject(i).toString(),TradeDetailList::class.java)
                                    //这里应该是用于将要添加的项从数据源的末尾开始插入
                            mData.add(td)
                        }
                        mHandler.sendEmptyMessage(0)
                    }else {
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

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each time the fragment is shown again, the list reloads from page 1 with the spinner on;
     * hiding it does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (requireView().findViewById(R.id.srlAttenx) as SwipeRefreshLayout).isRefreshing =true
            onRefresh()
        }
    }

    /**
     * Events have the form "index=label". For example, "3=" followed by the label given to
     * OrderAdapter2 removes mData[3]; other labels only redraw. An empty string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderBack(event:String) {
        if(event.isNotEmpty()){
            val parts = event.split("=")
            if (parts[1]=="待核销") {
                mData.removeAt(Integer.parseInt(parts[0]))
            }
            adapter.notifyDataSetChanged()
        }
    }
}
