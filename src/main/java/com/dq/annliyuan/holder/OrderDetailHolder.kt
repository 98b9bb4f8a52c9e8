/*
 * Binds one goods line of an order detail list: Glide loads the goods image, and the row shows
 * name, price, struck-through original price and quantity, with both prices passed through getNum
 * and prefixed with "¥".
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.OrderDetailBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

class OrderDetailHolder(parent: ViewGroup):BaseViewHolder<OrderDetailBean.DataBean.OrderGoodsListBean>(parent, R.layout.order_detail_item) {
    @SuppressLint("SetTextI18n")
    override fun setData(data: OrderDetailBean.DataBean.OrderGoodsListBean) {
        super.setData(data)
        Glide.with(context).load(data.goodsImgUrl).into(itemView.findViewById<ImageView>(R.id.iv_orderDetail))
        itemView.findViewById<TextView>(R.id.name_orderDetail).text=data.goodsName
        itemView.findViewById<TextView>(R.id.price_orderDetail).text="¥"+getNum(data.goodsPrice)
        val tv2=itemView.findViewById<TextView>(R.id.discount_orderDetail)
        tv2.text="¥"+getNum(data.oraginalPrice)
        // Assigning flags replaces every paint flag with only strike-through and anti-aliasing, so
        // the original price shows crossed out.
        tv2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // Quantity reads as "X" plus the count, e.g. goodsNum 3 shows "X3".
        itemView.findViewById<TextView>(R.id.num_orderDetails).text="X"+data.goodsNum
    }

}
