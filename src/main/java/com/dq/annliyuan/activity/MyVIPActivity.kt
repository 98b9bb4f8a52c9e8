/*
 * Shows the user's members as a paged list with pull-to-refresh and load-more. startAction builds
 * the adapter before calling onRefresh, because both request callbacks write into it. A refresh
 * resets the page to 1 and replaces the list; load-more advances the page and appends. Each
 * request asks for 12 items per page.
 */
package com.dq.annliyuan.activity

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.MyVipAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.VipBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class MyVIPActivity : BaseActivity2() ,SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener{
    override fun bindLayout() = R.layout.activity_my_vip

    override fun startAction() {
        StatusBarUtil.setColor(this,resources.getColor(R.color.colorActivity),0)
        findViewById<RelativeLayout>(R.id.backs_toolBar).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.title_toolBar)!!.text = "我的会员"
        // Must run before onRefresh, whose callback uses the lateinit adapter and would throw if
        // it were still unset.
        initAdapter()
        onRefresh()
    }

    /**
     * Number of the most recently requested page. It starts at 1 and onRefresh resets it to 1.
     */
    var page = 1
    lateinit var adapter:MyVipAdapter
    private fun initAdapter() {
        adapter = MyVipAdapter(this)
        findViewById<EasyRecyclerView>(R.id.rv_vip)!!.setAdapter(adapter)
        val layoutManager = LinearLayoutManager(this)
        findViewById<EasyRecyclerView>(R.id.rv_vip).setLayoutManager(layoutManager)

        findViewById<EasyRecyclerView>(R.id.rv_vip).setRefreshListener(this)
        // Shows the given footer layout at the list end and calls onLoadMore on this activity when
        // it is reached.
        adapter.setMore(R.layout.easy_recycle_view_more,this)
    }

    override fun onRefresh() {
        page = 1
        UserMapper.getMyVip(page.toString(), "12", object :OkGoStringCallBack<VipBean>(this, VipBean::class.java,true){
            override fun onSuccess2Bean(bean: VipBean) {
                // Clearing before addAll makes a refresh replace the rows instead of appending to
                // them.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // Incremented before the request, so after a refresh, load-more asks for page 2. The page
        // stays advanced even if no success callback follows.
        ++page
        UserMapper.getMyVip(page.toString(), "12", object :OkGoStringCallBack<VipBean>(this, VipBean::class.java,true){
            override fun onSuccess2Bean(bean: VipBean) {
                adapter.addAll(bean.data)
            }
        })
    }
}
