/*
 * Binds a goods row: a cover image loaded with Glide, the name, and the original price and
 * discount price, each formatted by getNum and prefixed with a yuan sign. The original price is
 * drawn struck through. Tapping the row opens MyGoodDetailActivity with the goods id as a String
 * extra.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.MyGoodDetailActivity
import com.dq.annliyuan.bean.MyGoodBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

import unnamed.getNum

class GoodsStockHolder(parent: ViewGroup): BaseViewHolder<MyGoodBean.DataBean>(parent, R.layout.good_item) {
    @SuppressLint("SetTextI18n")
    override fun setData(data: MyGoodBean.DataBean) {
        super.setData(data)
        Glide.with(context).load(data.listImgUrl).into(itemView.findViewById<ImageView>(R.id.iv_goods))
        itemView.findViewById<TextView>(R.id.name_goodItem).text = data.goodsName
        itemView.findViewById<TextView>(R.id.price_goodItem).text = "¥" + getNum(data.originalPrice)
        // Assigning flags replaces all of the paint's flags with strike-through alone, so flags
        // set before, such as anti-aliasing, are dropped.
        itemView.findViewById<TextView>(R.id.price_goodItem).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        itemView.findViewById<TextView>(R.id.discount_goodItem).text = "¥" + getNum(data.discountPrice)
        // Set on every bind, so a tap opens the goods this row currently shows.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, MyGoodDetailActivity::class.java)
                intent.putExtra("id", data.id.toString())
                context.startActivity(intent)
            }

        })
    }
}
