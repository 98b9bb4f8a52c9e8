/*
 * Fills a vip_item row from a VipBean.DataBean with the phone, creation time, formatted profit and
 * inviter phone, and colours the membership label by isVip.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.VipBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

class MyVipHolder(parent: ViewGroup) : BaseViewHolder<VipBean.DataBean>(parent,R.layout.vip_item) {

    @SuppressLint("SetTextI18n")
    override fun setData(data: VipBean.DataBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.phone_vip).text= data.phone
        // Only an isVip value of exactly "是" gives the red colour; any other value, including
        // null, falls to grey.
        if(data.isVip=="是") itemView.findViewById<TextView>(R.id.is_vip).setTextColor(Color.parseColor("#FC503F"))
        else itemView.findViewById<TextView>(R.id.is_vip).setTextColor(Color.parseColor("#999999"))
        itemView.findViewById<TextView>(R.id.time_vip).text=data.createTime
        itemView.findViewById<TextView>(R.id.money_vip).text=getNum(data.profit)
        itemView.findViewById<TextView>(R.id.invite_phone).text="邀请手机号: "+data.inviterphone
    }
}
