/*
 * Shows TrackingBean.DataBean items in an EasyRecyclerView list, creating a TrackingHolder for
 * every row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.TrackingBean
import com.dq.annliyuan.holder.TrackingHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class TrackingAdapter(context: Context) : RecyclerArrayAdapter<TrackingBean.DataBean>(context) {
          /**
           * viewType is ignored, and the parent is passed straight to the holder.
           */
          override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TrackingBean.DataBean> {

                    return TrackingHolder(parent)
          }

}
