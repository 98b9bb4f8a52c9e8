/*
 * Shows GrantUserBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row
 * gets a GrantUserHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.GrantUserBean
import com.dq.annliyuan.holder.GrantUserHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class GrantUser(context: Context) :
    RecyclerArrayAdapter<GrantUserBean.DataBean>(context) {
    /**
     * viewType is ignored, so every row uses the same holder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GrantUserBean.DataBean> {
        return GrantUserHolder(parent)
    }

}
