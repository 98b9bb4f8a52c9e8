/*
 * Lists InventoryBean.DataBean items in an EasyRecyclerView, using an InventoryHolder for every
 * row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.InventoryBean
import com.dq.annliyuan.holder.InventoryHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class InventoryAdapter(context: Context) : RecyclerArrayAdapter<InventoryBean.DataBean>(context) {
    /**
     * Called for each new holder; viewType goes unused, so no row can get a different holder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<InventoryBean.DataBean> {

        return InventoryHolder(parent)
    }

}
