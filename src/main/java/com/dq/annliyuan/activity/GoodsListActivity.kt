/*
 * Shows one order's details and lets the user confirm receipt. It reads the "id" extra, fetches
 * the order with UserMapper.getOrderDetail2, then fills the status, total, goods count, recipient
 * and address views and lists the goods. Tapping the confirm-receipt row sends the order number to
 * ensureReceiver. On success it shows a toast, posts "sta" on the default EventBus and closes the
 * screen. initAdapter has to run before initData, because adapter is lateinit and initData adds to
 * it.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.OrderAdapter2s
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.OrderStatusDetailBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import unnamed.getNum

class GoodsListActivity : BaseActivity2() {
    lateinit var adapter: OrderAdapter2s
    var mId: String? = null
    override fun startAction() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        // If the extra is missing or empty, mId stays null, so the call below passes the text
        // "null" as the id.
        if (intent.getStringExtra("id").isNullOrEmpty()) {
        } else {
            mId = intent.getStringExtra("id")
        }
        UserMapper.getOrderDetail2(mId.toString(),
            object : OkGoStringCallBack<OrderStatusDetailBean>(this, OrderStatusDetailBean::class.java, true) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess2Bean(bean: OrderStatusDetailBean) {
                    findViewById<TextView>(R.id.status_orderDetail)!!.text = bean.data!!.orderStatus
                    // The total is passed through getNum and shown after a "¥" sign.
                    findViewById<TextView>(R.id.money_orderStatus)!!.text = "¥"+getNum(bean.data!!.orderTotalAmount)
                    // The goods count is wrapped in text, so for example 3 goods shows "共3件商品".
                    findViewById<TextView>(R.id.num_orderStatus)!!.text = "共"+bean.data!!.orderGoodsNum.toString()+"件商品"
                    // Recipient name and phone share one view, joined by a single space.
                    findViewById<TextView>(R.id.name_orderStatus)!!.text = bean.data!!.orderUserName+" "+bean.data!!.orderUserPhone
                    findViewById<TextView>(R.id.address_orderStatus)!!.text = bean.data!!.orderUserAddress
                    // The confirm-receipt button is only shown while the order awaits delivery
                    if (findViewById<TextView>(R.id.status_orderDetail)!!.text.toString() == "待收货") {
                        findViewById<RelativeLayout>(R.id.ensure_delivery)!!.visibility = View.VISIBLE
                    } else {
                        findViewById<RelativeLayout>(R.id.ensure_delivery)!!.visibility = View.GONE
                    }
                    // The listener is attached whatever the status is, but a GONE row cannot be
                    // tapped, so only "待收货" orders can send the request.
                    findViewById<RelativeLayout>(R.id.ensure_delivery)!!.setOnClickListener {
                        UserMapper.ensureReceiver(
                            bean.data!!.orderNo.toString(),
                            object : OkGoStringCallBack<BaseBean>(this@GoodsListActivity, BaseBean::class.java, true) {
                                override fun onSuccess2Bean(bean: BaseBean) {
                                    Toast.makeText(this@GoodsListActivity, "提交成功", Toast.LENGTH_SHORT).show()
                                    EventBus.getDefault().post("sta")
                                    finish()
                                }
                            })
                    }
                    // The adapter is created before any goods are added to it.
                    initAdapter()
                    initData(bean)
                }
            })
    }

    private fun initData(bean: OrderStatusDetailBean) {
        val list = ArrayList<OrderStatusDetailBean.DataBean.OrderGoodsListBean>()
        // The !! calls throw if the response has no data or no goods list. Goods are copied into
        // an ArrayList before being added to the adapter.
        list.addAll(bean.data!!.orderGoodsList!!)
        adapter.addAll(list)
    }

    /**
     * Each call builds a new adapter and replaces whatever the RecyclerView held before.
     */
    private fun initAdapter() {
        adapter = OrderAdapter2s(this@GoodsListActivity)
        findViewById<RecyclerView>(R.id.rv_order2s)!!.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(this@GoodsListActivity)
        findViewById<RecyclerView>(R.id.rv_order2s)!!.layoutManager = linearLayoutManager
    }

    override fun bindLayout(): Int {
        return R.layout.activity_goods_list
    }
}
