/*
 * Shows MyGoodBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row is
 * created as a GoodsStockHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.MyGoodBean
import com.dq.annliyuan.holder.GoodsStockHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class GoodStockAdapter(context: Context) :
    RecyclerArrayAdapter<MyGoodBean.DataBean>(context) {

    /**
     * viewType is ignored, so all rows share one holder type.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MyGoodBean.DataBean> {
        return GoodsStockHolder(parent)
    }

}
