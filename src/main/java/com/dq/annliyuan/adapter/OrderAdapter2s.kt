/*
 * Lists the OrderGoodsListBean entries nested in OrderStatusDetailBean.DataBean, one OrderHolder2
 * row each, so it takes an order's goods list and not the orders themselves.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.OrderStatusDetailBean
import com.dq.annliyuan.holder.OrderHolder2
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class OrderAdapter2s(context: Context) : RecyclerArrayAdapter<OrderStatusDetailBean.DataBean.OrderGoodsListBean>(context) {
    /**
     * Every call returns an OrderHolder2, whatever the viewType.
     */
    override fun OnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<OrderStatusDetailBean.DataBean.OrderGoodsListBean> {

        return OrderHolder2(parent)
    }

}
