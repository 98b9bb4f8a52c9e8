/*
 * Shows ContentBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row is
 * created as a CommentHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.ContentBean
import com.dq.annliyuan.holder.CommentHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class CommentAdapter(context: Context) :
    RecyclerArrayAdapter<ContentBean.DataBean>(context) {
    /**
     * viewType is ignored, so every comment row uses the same holder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ContentBean.DataBean> {
        return CommentHolder(parent)
    }
}
