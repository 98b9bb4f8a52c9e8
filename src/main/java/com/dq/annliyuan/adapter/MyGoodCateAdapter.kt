/*
 * Shows AddCateBean.DataBean items in an EasyRecyclerView list, creating a MyGoodCateHolder for
 * each row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.holder.MyGoodCateHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class MyGoodCateAdapter(context: Context) : RecyclerArrayAdapter<AddCateBean.DataBean>(context) {
    /**
     * Returns a fresh MyGoodCateHolder whatever the viewType, so the list has a single row kind.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AddCateBean.DataBean> {

        return MyGoodCateHolder(parent)
    }

}
