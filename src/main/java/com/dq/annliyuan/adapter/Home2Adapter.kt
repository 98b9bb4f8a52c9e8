/*
 * Shows plain String items in a RecyclerArrayAdapter; each Home2Holder row also gets the
 * AppApplication instance passed in at construction.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.holder.Home2Holder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class Home2Adapter(context: Context,trackApp: AppApplication) :
    RecyclerArrayAdapter<String>(context) {
    /**
     * Kept so that every holder created later receives the same application object.
     */
    var mTrack:AppApplication

    init {
        this.mTrack = trackApp

    }
    /**
     * viewType is ignored, so all rows use Home2Holder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        return Home2Holder(parent,mTrack)
    }

}
