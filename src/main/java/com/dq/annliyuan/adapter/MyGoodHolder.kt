/*
 * Binds one MyGoodBean.DataBean to a good_item row. It loads the item's image with Glide and shows
 * the name. It shows a struck-through original price and a discount price, each prefixed with ¥.
 * Tapping the row opens MyGoodsDetailActivity.
 */
package com.dq.annliyuan.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.MyGoodsDetailActivity
import com.dq.annliyuan.bean.MyGoodBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

import unnamed.getNum

class MyGoodHolder(parent: ViewGroup) : BaseViewHolder<MyGoodBean.DataBean>(parent, R.layout.good_item) {
    @SuppressLint("SetTextI18n")
    override fun setData(data: MyGoodBean.DataBean) {
        super.setData(data)
        Glide.with(context).load(data.listImgUrl).into(itemView.findViewById<ImageView>(R.id.iv_goods))
        var name = itemView.findViewById<TextView>(R.id.name_goodItem)
        name.text = data.goodsName
        var price = itemView.findViewById<TextView>(R.id.price_goodItem)
        price.text = "¥" + getNum(data.originalPrice)
        var pricePaint = itemView.findViewById<TextView>(R.id.price_goodItem)
        // OR-ing keeps the paint's existing flags and adds strikethrough to price_goodItem, the
        // same view whose text was set just above.
        pricePaint.paint.flags = pricePaint.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        var discount = itemView.findViewById<TextView>(R.id.discount_goodItem)
        discount.text = "¥" + getNum(data.discountPrice)
        // A rebound row replaces its earlier listener, so a tap carries the id of the item bound
        // last; the id is sent as a String extra named id.
        itemView.setOnClickListener {
            var intent = Intent(context, MyGoodsDetailActivity::class.java)
            intent.putExtra("id", data.id.toString())
            context.startActivity(intent)
        }
    }

}
