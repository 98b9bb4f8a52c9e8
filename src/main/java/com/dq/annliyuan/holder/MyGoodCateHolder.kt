/*
 * Binds a category entry to a text row, showing its title and colouring the text by whether the
 * entry is selected.
 */
package com.dq.annliyuan.holder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.AddCateBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class MyGoodCateHolder(parent: ViewGroup) : BaseViewHolder<AddCateBean.DataBean>(
    parent,
    R.layout.cate_item) {
    override fun setData(data: AddCateBean.DataBean) {
        super.setData(data)
        // A null or empty title leaves whatever text the recycled view already held.
        if (!data.title.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.cate_myGoods_item).setText(data.title)
        }
        // Both branches set a colour on every bind, so a recycled row never keeps the previous
        // entry's colour.
        if (data.isSelect) {
            itemView.findViewById<TextView>(R.id.cate_myGoods_item).setTextColor(Color.parseColor("#FC503F"))
        } else {
            itemView.findViewById<TextView>(R.id.cate_myGoods_item).setTextColor(Color.parseColor("#666666"))
        }
    }
}
