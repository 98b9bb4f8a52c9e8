/*
 * Shows ChooseUserBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row is
 * created as a CheckHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.ChooseUserBean
import com.dq.annliyuan.holder.CheckHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class CheckAdapter(context: Context) :
    RecyclerArrayAdapter<ChooseUserBean.DataBean>(context) {
    /**
     * viewType is ignored, so all rows share one holder type.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ChooseUserBean.DataBean> {
        return CheckHolder(parent)
    }

}
