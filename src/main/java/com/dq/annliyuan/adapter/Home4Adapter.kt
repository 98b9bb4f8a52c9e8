/*
 * Feeds AchievementListBean.DataBean items into an EasyRecyclerView list, building every row's
 * view holder as a Home4Holder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.AchievementListBean
import com.dq.annliyuan.holder.Home4Holder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class Home4Adapter(context: Context) : RecyclerArrayAdapter<AchievementListBean.DataBean>(context) {
    /**
     * viewType is ignored, so every row gets the same holder kind.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AchievementListBean.DataBean> {

        return Home4Holder(parent)
    }

}
