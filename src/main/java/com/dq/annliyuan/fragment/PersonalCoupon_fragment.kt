/*
 * Shows a paged list of "personal" coupons, fetched through UserMapper.getYhqList in pages of 12.
 * onInitView builds the adapter over mList, loads the first page, and wires the smart layout's
 * pull-down to onRefresh and pull-up to onLoadMore. Both handlers share page and mList. The
 * adapter holds the same mList, so each reply edits the list in place and then calls
 * notifyDataSetChanged.
 */
package com.dq.annliyuan.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.PlatformCouponAdapter
import com.dq.annliyuan.base.BaseFragment
import com.dq.annliyuan.bean.PlatflomCouponBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.plat_coupon_layout.*

class PersonalCoupon_fragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    lateinit var adapter: PlatformCouponAdapter
    var page = 1
    // This is the list instance handed to the adapter, so it must be changed in place rather than
    // reassigned, or the adapter would keep drawing the old list.
    var mList: ArrayList<PlatflomCouponBean.DataBean> = ArrayList()

    override fun getLayoutResource(): Int = R.layout.plat_coupon_layout

    override fun onInitData() {

    }

    override fun onInitView(savedInstanceState: Bundle?) {
      // initAdapter must come before the first onRefresh, because the reply calls
      // notifyDataSetChanged on the lateinit adapter.
      initAdapter()
        onRefresh()
        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                onRefresh()
                smart.finishRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                onLoadMore()
                smart.finishLoadMore()
            }

        })


    }

    private fun initAdapter() {
        val manager = LinearLayoutManager(mContext)

        rv_coupon.layoutManager = manager
        // The same "personal" type used in the requests is also given to the adapter.
        adapter = PlatformCouponAdapter(mContext, mList, "personal")
        rv_coupon.adapter = adapter


    }


    override fun onRefresh() {
        // Resetting to 1 means the next load-more asks for page 2.
        page = 1
        UserMapper.getYhqList("personal", page.toString(), "12", object :
            OkGoStringCallBack<PlatflomCouponBean>(mContext, PlatflomCouponBean::class.java, true) {
            override fun onSuccess2Bean(bean: PlatflomCouponBean) {
                // Clearing first makes a refresh replace the rows; after three pages (36 rows), a
                // refresh leaves only the 12 rows of page 1.
                mList.clear()
                mList.addAll(bean.data)
                adapter.notifyDataSetChanged()
            }

        })
    }

    override fun onLoadMore() {
        // page is advanced when the request is sent; after a refresh, the third load-more asks for
        // page 4.
        page++
        UserMapper.getYhqList("personal", page.toString(), "12", object :
            OkGoStringCallBack<PlatflomCouponBean>(mContext, PlatflomCouponBean::class.java, true) {
            override fun onSuccess2Bean(bean: PlatflomCouponBean) {
                // Rows are appended, so each page adds up to 12 more to what is already shown.
                mList.addAll(bean.data)
                adapter.notifyDataSetChanged()
            }

        })
    }


}
