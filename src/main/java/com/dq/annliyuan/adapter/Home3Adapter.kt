/*
 * Shows CustomerListBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row
 * is created as a Home3Holder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.CustomerListBean
import com.dq.annliyuan.holder.Home3Holder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class Home3Adapter(context: Context) :
    RecyclerArrayAdapter<CustomerListBean.DataBean>(context) {

    /**
     * viewType is ignored, so every row shares one holder type.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CustomerListBean.DataBean> {
        return Home3Holder(parent)
    }
}
