/*
 * Fills one profit detail row with its creation time and the getNum-formatted pay price.
 */
package com.dq.annliyuan.holder

import android.view.ViewGroup
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.SymxBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

class SymxHolder(parent: ViewGroup):BaseViewHolder<SymxBean.DataBean.ProfitDetailListBean>(parent, R.layout.symx_item) {
    override fun setData(data: SymxBean.DataBean.ProfitDetailListBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.time_symx_item).text=data.createTime
        itemView.findViewById<TextView>(R.id.money_symx_item).text=getNum(data.payPrice)
        // The label is the fixed text "商品交易" (goods transaction) for every row, whatever the entry
        // holds.
        itemView.findViewById<TextView>(R.id.name_symx_item).text="商品交易"
    }
}
