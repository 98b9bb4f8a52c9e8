/*
 * Binds one goods row of OrderBean22 order data. The row shows name, discount price,
 * struck-through original price, quantity and the logo image loaded by Glide. Both prices go
 * through getNum and get a "¥" prefix.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.OrderBean22
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

class OrderStatusHodler(parent: ViewGroup):BaseViewHolder<OrderBean22.DataBean.OrderGoodsListBean>(parent,R.layout.order_item2) {

    @SuppressLint("SetTextI18n")
    override fun setData(data: OrderBean22.DataBean.OrderGoodsListBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.name_item2).text = data.goodsName
        itemView.findViewById<TextView>(R.id.price_item2).text = "¥" + getNum(data.goodsDiscountPrice)
        itemView.findViewById<TextView>(R.id.price2_item2).text = "¥" + getNum(data.goodsOrigalPrice)
        // Replacing the flags leaves only strike-through and anti-aliasing, so the original price
        // reads as crossed out beside the discount price.
        itemView.findViewById<TextView>(R.id.price2_item2).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // For example, goodsNum 2 shows "X2".
        itemView.findViewById<TextView>(R.id.num_item2).text = "X" + data.goodsNum.toString()
        Glide.with(context).load(data.goodsLogo).into(itemView.findViewById<ImageView>(R.id.iv_item2))

    }
}
