/*
 * Binds a customer row with name, phone and intention level, colours the level by its value, and
 * on click opens TrackingCustomersActivity with the customer's id and name.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dq.annliyuan.R
import com.dq.annliyuan.activity.TrackingCustomersActivity
import com.dq.annliyuan.bean.CustomerListBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class Home3Holder(parent: ViewGroup) : BaseViewHolder<CustomerListBean.DataBean>(parent, R.layout.home_3_item) {

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun setData(data: CustomerListBean.DataBean) {
        super.setData(data)

        itemView.findViewById<TextView>(R.id.tv_name).text = data.name
        itemView.findViewById<TextView>(R.id.tv_phone).text = data.mobile
        itemView.findViewById<TextView>(R.id.tv_type).text = data.intention

        // 高 gets colorActivity, 中 gets blue, and any other value falls to green. Every branch sets
        // a colour, so a recycled row never keeps the last one.
        if (data.intention.equals("高")){
            itemView.findViewById<TextView>(R.id.tv_type).setTextColor(ContextCompat.getColor(context, R.color.colorActivity))

        }else if (data.intention.equals("中")){
            itemView.findViewById<TextView>(R.id.tv_type).setTextColor(ContextCompat.getColor(context, R.color.blue))

        }else {
            itemView.findViewById<TextView>(R.id.tv_type).setTextColor(ContextCompat.getColor(context, R.color.green))

        }
        // The listener is replaced on each bind, so it captures the data the row currently shows.
        itemView.setOnClickListener {
            val intent = Intent(context, TrackingCustomersActivity::class.java)
            intent.putExtra("id",data.id)
            intent.putExtra("name",data.name)
            context.startActivity(intent)
        }

    }

}
