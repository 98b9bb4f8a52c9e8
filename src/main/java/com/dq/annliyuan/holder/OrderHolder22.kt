/*
 * Binds one order card with a header (time, number, status, total, item count), a button whose
 * action depends on the status, and a nested list of the order's goods. setData fills the text and
 * wires the button, then calls initAdapter before initData, because initData adds rows to the
 * adapter that initAdapter assigns.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.GoodsListActivity
import com.dq.annliyuan.activity.ShouYinTaiActivity
import com.dq.annliyuan.adapter.OrderStatusAdapter
import com.dq.annliyuan.bean.OrderBean22
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

class OrderHolder22(parent: ViewGroup):BaseViewHolder<OrderBean22.DataBean>(parent, R.layout.order_status_item) {
    /**
     * lateinit, so reading it before the first setData throws. initAdapter reassigns it on every
     * bind.
     */
    lateinit var orderAdapters: OrderStatusAdapter

    @SuppressLint("SetTextI18n")
    override fun setData(data: OrderBean22.DataBean) {
        super.setData(data)

        itemView.findViewById<TextView>(R.id.order_time).text = "下单时间:" + data.order.orderCreateTime
        itemView.findViewById<TextView>(R.id.orderNum_order).text = "订单号:" + data.order.orderNo
        itemView.findViewById<TextView>(R.id.order_status).text = data.order.orderStatus
        itemView.findViewById<TextView>(R.id.money_order).text = "¥" + getNum(data.order.orderTotalAmount)
        itemView.findViewById<TextView>(R.id.num_order).text = "共" + data.order.orderTotalGoodsNum + "件"

        // Only the exact status text "待付款" (awaiting payment) leads to the payment screen. Any
        // other status opens the goods list.
        if (data.order.orderStatus=="待付款"){
            itemView.findViewById<TextView>(R.id.tvs_detail).text="去付款"
            itemView.findViewById<RelativeLayout>(R.id.rl_detail).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent=Intent(context,ShouYinTaiActivity::class.java)
                    intent.putExtra("outTradeNo",data.order.orderNo)
                    // The amount is read back from the displayed total, so this extra includes the
                    // "¥" prefix and getNum's formatting.
                    intent.putExtra("money",itemView.findViewById<TextView>(R.id.money_order).text.toString())
                    context.startActivity(intent)
                }
            })
        }else{
            itemView.findViewById<TextView>(R.id.tvs_detail).text="查看详情"
            // Setting a listener on each bind replaces the one left by the previous order when the
            // holder is recycled.
            itemView.findViewById<RelativeLayout>(R.id.rl_detail).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent=Intent(context,GoodsListActivity::class.java)
                    intent.putExtra("id",data.order.orderNo)
                    context.startActivity(intent)
                }
            })
        }

        initAdapter()
        initData(data)
    }

    private fun initData(data: OrderBean22.DataBean) {
        val list=ArrayList<OrderBean22.DataBean.OrderGoodsListBean>()
        list.addAll(data.orderGoodsList)
        orderAdapters.addAll(list)
    }

    /**
     * A fresh adapter per bind means a recycled card starts empty rather than appending this
     * order's goods to the last one's.
     */
    private fun initAdapter() {
        orderAdapters=OrderStatusAdapter(context)
        itemView.findViewById<RecyclerView>(R.id.rv25).adapter = orderAdapters
        val manager=LinearLayoutManager(context)
        itemView.findViewById<RecyclerView>(R.id.rv25).layoutManager = manager
    }
}
