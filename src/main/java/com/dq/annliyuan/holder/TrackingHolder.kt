/*
 * Shows one tracking record's date and content. Tapping the row opens TrackingDetailActivity with
 * that record's date, id and content passed as the "time", "id" and "content" extras.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.TrackingDetailActivity
import com.dq.annliyuan.bean.TrackingBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class TrackingHolder(parent: ViewGroup):BaseViewHolder<TrackingBean.DataBean>(parent, R.layout.tracking_item) {

    @SuppressLint("SetTextI18n")
    override fun setData(data: TrackingBean.DataBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.tv_time).text=data.recordDate
        itemView.findViewById<TextView>(R.id.tv_content).text=data.content
        // The listener captures this bind's data. Setting it again on each bind makes a recycled
        // row open the record it now shows.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent=Intent(context,TrackingDetailActivity::class.java)
                intent.putExtra("time",data.recordDate)
                intent.putExtra("id",data.id)
                intent.putExtra("content",data.content)
                context.startActivity(intent)
            }
        })
    }

}
