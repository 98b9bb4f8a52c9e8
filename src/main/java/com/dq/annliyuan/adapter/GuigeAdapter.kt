/*
 * Shows StandardBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row is
 * built as a GuigeHodler.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.StandardBean
import com.dq.annliyuan.holder.GuigeHodler
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class GuigeAdapter(context: Context) :
    RecyclerArrayAdapter<StandardBean.DataBean>(context) {
    /**
     * viewType is ignored, so all rows share one holder type.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StandardBean.DataBean> {
        return GuigeHodler(parent)
    }
}
