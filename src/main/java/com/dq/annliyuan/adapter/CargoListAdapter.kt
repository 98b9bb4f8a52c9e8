/*
 * Shows GonggaoBean.DataBean.ContentBean entries in a RecyclerArrayAdapter, which holds the list;
 * each row gets a CargoListHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.GonggaoBean
import com.dq.annliyuan.holder.CargoListHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class CargoListAdapter(context: Context) :
    RecyclerArrayAdapter<GonggaoBean.DataBean.ContentBean>(context) {

    /**
     * viewType is ignored, so every row uses the same holder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GonggaoBean.DataBean.ContentBean> {
        return CargoListHolder(parent)
    }

}
