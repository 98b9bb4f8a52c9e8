/*
 * Shows the title of one AddCateBean.DataBean in the one_item row's single text view, and binds
 * nothing else.
 */
package com.dq.annliyuan.holder

import android.view.ViewGroup
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.AddCateBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class OneHolder(parent: ViewGroup) : BaseViewHolder<AddCateBean.DataBean>(parent,R.layout.one_item) {
    override fun setData(data: AddCateBean.DataBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.tv_one).setText(data.title)

    }
}
