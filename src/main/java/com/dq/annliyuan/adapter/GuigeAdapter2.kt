/*
 * Shows StandardBean.DataBean.ListBean entries in a RecyclerArrayAdapter and gives each
 * GuigeHolder2 row the name supplied at construction.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.StandardBean
import com.dq.annliyuan.holder.GuigeHolder2
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class GuigeAdapter2 (context: Context,name:String) :
    RecyclerArrayAdapter<StandardBean.DataBean.ListBean>(context) {
    /**
     * Read each time a holder is created, so changing it affects only holders created afterwards.
     */
    var mName:String

    init {
        this.mName = name

    }
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int):BaseViewHolder<StandardBean.DataBean.ListBean> {
        return GuigeHolder2(parent,mName)
    }

}
