/*
 * Lists the user's withdrawal records in a paged list with pull-to-refresh and load-more.
 * startAction sets up the adapter and then calls onRefresh to load the first page. The page field
 * is shared by both callbacks. onRefresh resets it to 1 and replaces the list, while onLoadMore
 * advances it and appends rows.
 */
package com.dq.annliyuan.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.TxmxAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.TxmxBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import kotlinx.android.synthetic.main.activity_txmx.*

class TxmxActivity : BaseActivity2(), SwipeRefreshLayout.OnRefreshListener,
    RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter: TxmxAdapter
    // One-based page number; after a refresh and two load-mores it is 3.
    var page = 1
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "提现明细"

        initAdapter()
        onRefresh()
    }

    private fun initAdapter() {
        adapter = TxmxAdapter(this)
        rv_txmx.setAdapter(adapter)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_txmx.setLayoutManager(linearLayoutManager)
        rv_txmx.setRefreshListener(this)
        // Registers the footer layout and this activity as the load-more listener, so reaching the
        // end calls onLoadMore.
        adapter.setMore(
            R.layout.easy_recycle_view_more,
            this
        )
    }

    override fun onRefresh() {
        page = 1
        UserMapper.getTxList("12", page.toString(), object :
            OkGoStringCallBack<TxmxBean>(this, TxmxBean::class.java, true) {
            override fun onSuccess2Bean(bean: TxmxBean) {
                // Cleared first so a refresh replaces rows rather than duplicating them.
                adapter.clear()
                adapter.addAll(bean.data)
            }

        })

    }

    override fun onLoadMore() {
        // Advanced before the request so it asks for the next page, e.g. 1 becomes 2.
        page++
        UserMapper.getTxList("12", page.toString(), object :
            OkGoStringCallBack<TxmxBean>(this, TxmxBean::class.java, true) {
            override fun onSuccess2Bean(bean: TxmxBean) {
                adapter.addAll(bean.data)
            }

        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_txmx
    }
}
