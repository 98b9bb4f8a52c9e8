/*
 * Shows one order tab, filtered by mType, in the order22 list with pull-to-refresh and a load-more
 * footer. onRefresh and onLoadMore send page, size 10 and status through
 * UserMapper.lookOrderStatus. OkGoStringCallBack turns the reply into OrderBean22, and
 * onSuccess2Bean replaces or extends the adapter's rows. An EventBus string "sta" reloads page 1.
 */
package com.dq.annliyuan.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.OrderAdapter22
import com.dq.annliyuan.base.BaseFragment
import com.dq.annliyuan.bean.OrderBean22
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.order_fragment_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class OrderFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener {

    lateinit var adapter: OrderAdapter22
    /**
     * Sent as the "status" filter. It must be set before onInitView, because the first request is
     * made there; if it is not set, it is sent empty.
     */
    var mType = ""
    var page = 1

    override fun getLayoutResource() = R.layout.order_fragment_layout

    override fun onInitView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initAdapter()
        // Loads page 1 as soon as the view is ready.
        onRefresh()
    }

    override fun onInitData() {
    }

    private fun initAdapter() {
        adapter = OrderAdapter22(context!!)
        order22!!.setAdapter(adapter)
        order22.setLayoutManager(LinearLayoutManager(context!!))
        order22.setRefreshListener(this)
        // Shows the footer layout at the end of the list and calls onLoadMore on this fragment
        // when it is reached.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
    }

    override fun onRefresh() {
        page = 1
        val parmas = HashMap<String, String>()
        parmas["page"] = page.toString()
        parmas["size"] = "10"
        parmas["status"] = mType
        val jsobj = JSONObject(parmas)
        UserMapper.lookOrderStatus(jsobj.toString(), object : OkGoStringCallBack<OrderBean22>(context!!, OrderBean22::class.java, true) {
            override fun onSuccess2Bean(bean: OrderBean22) {
                // Clearing first makes a refresh replace the rows instead of adding to them.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // Raised before the request, so after a refresh the first load-more asks for page 2.
        page++
        val parmas = HashMap<String, String>()
        parmas["page"] = page.toString()
        parmas["size"] = "10"
        parmas["status"] = mType
        val jsobj = JSONObject(parmas)
        UserMapper.lookOrderStatus(jsobj.toString(), object : OkGoStringCallBack<OrderBean22>(context!!, OrderBean22::class.java, true) {
            override fun onSuccess2Bean(bean: OrderBean22) {
                adapter.addAll(bean.data)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // The page did not come, so the next load asks for it again.
                page--
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatus(status: String) {
        if (status.isNotEmpty()) {
            // Only the exact string "sta" reloads. Any other non-empty string is ignored.
            if (status == "sta") {
                onRefresh()
            }
        }
    }

}
