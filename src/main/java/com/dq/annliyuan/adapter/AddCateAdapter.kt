/*
 * Shows AddCateBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row gets
 * an AddCateHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.holder.AddCateHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class AddCateAdapter(context: Context) :
    RecyclerArrayAdapter<AddCateBean.DataBean>(context) {
    /**
     * viewType is ignored, so every row uses the same holder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AddCateBean.DataBean> {
        return AddCateHolder(parent)
    }
}
