/*
 * Lists the OrderGoodsListBean entries of an OrderBean22.DataBean order through OrderStatusHodler;
 * OrderAdapter22 lists the orders themselves.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.OrderBean22
import com.dq.annliyuan.holder.OrderStatusHodler
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class OrderStatusAdapter(context: Context) : RecyclerArrayAdapter<OrderBean22.DataBean.OrderGoodsListBean>(context) {
    /**
     * Returns a new OrderStatusHodler for any viewType.
     */
    override fun OnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<OrderBean22.DataBean.OrderGoodsListBean> {

        return OrderStatusHodler(parent)
    }

}
