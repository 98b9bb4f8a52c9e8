/*
 * Lists the ProfitDetailListBean entries nested in SymxBean.DataBean in an EasyRecyclerView,
 * building a SymxHolder for each row.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.SymxBean
import com.dq.annliyuan.holder.SymxHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class SymxAdapter(context: Context) : RecyclerArrayAdapter<SymxBean.DataBean.ProfitDetailListBean>(context) {
    /**
     * viewType goes unused, so all rows share the SymxHolder kind.
     */
    override fun OnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SymxBean.DataBean.ProfitDetailListBean> {

        return SymxHolder(parent)
    }

}
