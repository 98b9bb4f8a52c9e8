package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.TxmxBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

class TxmxHolder(parent: ViewGroup) : BaseViewHolder<TxmxBean.DataBean>(parent, R.layout.txmx_item) {

    @SuppressLint("SetTextI18n")
    override fun setData(data: TxmxBean.DataBean) {
        super.setData(data)
        // Card numbers longer than 12 characters are cut to the first 12 plus "..", so a 16-digit
        // number shows 12 digits then "..". A null or empty number empties the field.
        val cardNo = data.orgAccount.cardNo
        if (!cardNo.isNullOrEmpty()) {

            if (cardNo.length <= 12) {
                itemView.findViewById<TextView>(R.id.name_txmx).text = cardNo
            } else
                itemView.findViewById<TextView>(R.id.name_txmx).text = cardNo.substring(0, 12) + ".."
        } else itemView.findViewById<TextView>(R.id.name_txmx).text = ""

        itemView.findViewById<TextView>(R.id.money_txmx).text = getNum(data.drawPrice)
        itemView.findViewById<TextView>(R.id.time_txmx).text = data.createTime
        itemView.findViewById<TextView>(R.id.yes_txmx).text = data.status

    }
}
