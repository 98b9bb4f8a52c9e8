/*
 * Lists whole OrderBean22.DataBean orders in an EasyRecyclerView, with an OrderHolder22 for each
 * row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.OrderBean22
import com.dq.annliyuan.holder.OrderHolder22
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class OrderAdapter22(context: Context) : RecyclerArrayAdapter<OrderBean22.DataBean>(context) {
    /**
     * viewType is not consulted, so every order row uses the same holder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OrderBean22.DataBean> {

        return OrderHolder22(parent)
    }

}
