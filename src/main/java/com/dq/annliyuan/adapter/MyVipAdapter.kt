/*
 * Shows VipBean.DataBean items in an EasyRecyclerView list with a MyVipHolder for each row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.VipBean
import com.dq.annliyuan.holder.MyVipHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class MyVipAdapter(context: Context) : RecyclerArrayAdapter<VipBean.DataBean>(context) {
    /**
     * viewType goes unused; each call builds a new MyVipHolder on the given parent.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VipBean.DataBean> {

        return MyVipHolder(parent)
    }

}
