/*
 * Fills one goods row of an order status list with name, stock count, getNum-formatted price and
 * ordered quantity. Unlike the other order holders here it adds no "¥" prefix and loads no image.
 */
package com.dq.annliyuan.holder

import android.view.ViewGroup
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.bean.OrderStatusDetailBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

class OrderHolder2(parent: ViewGroup):BaseViewHolder<OrderStatusDetailBean.DataBean.OrderGoodsListBean>(parent, R.layout.order_status_item2) {
    override fun setData(data: OrderStatusDetailBean.DataBean.OrderGoodsListBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.name_order_items).text=data.goodsName
        itemView.findViewById<TextView>(R.id.inventory_order_items).text=data.goodsStockNum.toString()
        itemView.findViewById<TextView>(R.id.stock_order_items).text=getNum(data.goodsPrice)
        itemView.findViewById<TextView>(R.id.stockNum_order_items).text=data.goodsNum.toString()
    }
}
