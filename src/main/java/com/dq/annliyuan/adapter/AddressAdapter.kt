/*
 * Shows AddressListBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row
 * is built as an AddressHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.base.AddressListBean
import com.dq.annliyuan.holder.AddressHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class AddressAdapter(context: Context) :
    RecyclerArrayAdapter<AddressListBean.DataBean>(context) {
    /**
     * viewType is ignored, so every address row gets the same holder type.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AddressListBean.DataBean> {
        return AddressHolder(parent)
    }

}
