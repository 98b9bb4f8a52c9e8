/*
 * Lists the OrderGoodsListBean entries nested in OrderDetailBean.DataBean in an EasyRecyclerView,
 * building an OrderDetailHolder for every row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.OrderDetailBean
import com.dq.annliyuan.holder.OrderDetailHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class OrderDetailAdapter(context: Context) : RecyclerArrayAdapter<OrderDetailBean.DataBean.OrderGoodsListBean>(context) {
    /**
     * viewType is ignored, so all rows of the goods list share one holder kind.
     */
    override fun OnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<OrderDetailBean.DataBean.OrderGoodsListBean> {

        return OrderDetailHolder(parent)
    }

}
