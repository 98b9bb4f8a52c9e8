/*
 * Lists AddCateBean.DataBean items with a OneHolder per row; MyGoodCateAdapter takes the same item
 * type.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.holder.OneHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class OneAdapter(context: Context) : RecyclerArrayAdapter<AddCateBean.DataBean>(context) {
    /**
     * Ignores viewType, so the list has one row kind.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AddCateBean.DataBean> {

        return OneHolder(parent)
    }

}
