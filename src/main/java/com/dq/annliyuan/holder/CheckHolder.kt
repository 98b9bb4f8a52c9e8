/*
 * Shows a user's phone number in a check_item row; a null bean makes setData throw at the !!
 * access.
 */
package com.dq.annliyuan.holder

import android.view.ViewGroup
import android.widget.TextView

import com.dq.annliyuan.R
import com.dq.annliyuan.bean.ChooseUserBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class CheckHolder(parent: ViewGroup) : BaseViewHolder<ChooseUserBean.DataBean>(parent, R.layout.check_item) {
    override fun setData(data: ChooseUserBean.DataBean?) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.tv_checkPhone).text=data!!.phone
    }
}
