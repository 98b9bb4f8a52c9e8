/*
 * Lists TxmxBean.DataBean items in an EasyRecyclerView with a TxmxHolder for each row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.TxmxBean
import com.dq.annliyuan.holder.TxmxHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class TxmxAdapter(context: Context) : RecyclerArrayAdapter<TxmxBean.DataBean>(context) {
          /**
           * Any viewType yields a TxmxHolder, so the list has a single row kind.
           */
          override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TxmxBean.DataBean> {

                    return TxmxHolder(parent)
          }

}
