/*
 * Shows the details of one order. It reads an id and optional pos, type and scan values from the
 * launching intent, loads the order through one of two UserMapper calls, and fills the header
 * views and a list of goods from the returned OrderDetailBean. If the status matches one of two
 * exact strings, the action button is hidden or shown. The shown button calls UserMapper.hxOrder;
 * on success it posts "pos=type" on the default EventBus and closes the screen.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.OrderDetailAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.OrderDetailBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.EventBus

import unnamed.getNum

class OrderDetailActivity : BaseActivity2() {
    override fun bindLayout(): Int {
        return R.layout.activity_order_detail
    }

    /**
     * Assigned only in initAdapter. Reading it earlier throws
     * UninitializedPropertyAccessException, so initAdapter has to run before any response can
     * arrive.
     */
    lateinit var adapter: OrderDetailAdapter
    /**
     * Stays null when the extra is absent or empty; mId.toString() then sends the literal text
     * "null" as the id.
     */
    var mId: String? = null
    /**
     * Used only to build the EventBus message, so a null value shows up as "null" in the posted
     * string.
     */
    var mPos: String? = null
    var mType: String? = null
    /**
     * Any non-empty value picks the scan endpoint; its content is never read otherwise.
     */
    var mScan: String? = null
    override fun startAction() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "订单详情"

        // Empty extras count as absent here, so each field keeps its null default instead of
        // holding "".
        if (!intent.getStringExtra("id").isNullOrEmpty())
            mId = intent.getStringExtra("id")
        if (!intent.getStringExtra("pos").isNullOrEmpty())
            mPos = intent.getStringExtra("pos")

        if (!intent.getStringExtra("type").isNullOrEmpty())
            mType = intent.getStringExtra("type")

        if (!intent.getStringExtra("scan").isNullOrEmpty())
            mScan = intent.getStringExtra("scan")

        // Runs before either request so that both success callbacks can clear and fill the
        // adapter.
        initAdapter()
        // Orders opened from a scan are loaded through the scan endpoint
        if (mScan.isNullOrEmpty()) {
            // Both branches fill the views the same way; only the endpoint that loads the order
            // differs.
            UserMapper.getOrderDetail(
                mId.toString(),
                object : OkGoStringCallBack<OrderDetailBean>(
                    this,
                    OrderDetailBean::class.java,
                    true
                ) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess2Bean(bean: OrderDetailBean) {
                        phone_orderDetail.text = "联系方式: ${bean.data.user.username}"
                        leaveMsg_orderDetail.text = "卖家留言: ${bean.data.orderRemark}"
                        money_orderDetail.text = getNum(bean.data.oraginalPrice)
                        disMoney_orderDetail.text = "-${getNum(bean.data.discountPrice)}"
                        payMoney_orderDetail.text = getNum(bean.data.orderTotalAmount)
                        status_orderDetail.text = bean.data.orderStatus
                        time_orderDetail.text = bean.data.orderCreateTime
                        orderId_orderDetail.text = "订单号: $mId"
                        // Any status other than the two compared strings leaves the button's
                        // visibility as the layout defines it.
                        if (bean.data.orderStatus == "已核销") {
                            hx_orderDetail.visibility = View.GONE
                        } else if (bean.data.orderStatus == "待核销") {
                            hx_orderDetail.visibility = View.VISIBLE
                            // Each tap sends a new hxOrder request for the same mId; nothing
                            // disables the button while a request is in flight.
                            hx_orderDetail.setOnClickListener {
                                UserMapper.hxOrder(
                                    mId.toString(),
                                    object : OkGoStringCallBack<BaseBean>(
                                        this@OrderDetailActivity,
                                        BaseBean::class.java,
                                        true
                                    ) {
                                        override fun onSuccess2Bean(bean: BaseBean) {
                                            Toast.makeText(
                                                this@OrderDetailActivity,
                                                "已核销",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // The event is posted only when a type was supplied,
                                            // even though the action on the server has already
                                            // succeeded.
                                            if (!mType.isNullOrEmpty())
                                                // The message joins position and type with "=", so
                                                // pos "3" and type "2" post "3=2" to whichever
                                                // subscriber listens for strings.
                                                EventBus.getDefault()
                                                    .post("$mPos=$mType")
                                            // Closing here returns to the caller, which gets the
                                            // change through the posted event rather than an
                                            // activity result.
                                            finish()
                                        }
                                    })
                            }
                        }
                        // Clearing first means the goods list is replaced, not appended to, if
                        // this callback runs again.
                        adapter.clear()
                        adapter.addAll(bean.data.orderGoodsList)
                    }
                })
        } else {
            UserMapper.getOrderDetailScan(
                mId.toString(),
                object : OkGoStringCallBack<OrderDetailBean>(
                    this,
                    OrderDetailBean::class.java,
                    true
                ) {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess2Bean(bean: OrderDetailBean) {
                        phone_orderDetail.text = "联系方式: ${bean.data.user.username}"
                        orderId_orderDetail.text = "订单号: $mId"
                        leaveMsg_orderDetail.text = "卖家留言: ${bean.data.orderRemark}"
                        money_orderDetail.text = getNum(bean.data.oraginalPrice)
                        disMoney_orderDetail.text = "-${getNum(bean.data.discountPrice)}"
                        payMoney_orderDetail.text = getNum(bean.data.orderTotalAmount)
                        status_orderDetail.text = bean.data.orderStatus
                        time_orderDetail.text = bean.data.orderCreateTime
                        if (bean.data.orderStatus == "已核销") {
                            hx_orderDetail.visibility = View.GONE
                        } else if (bean.data.orderStatus == "待核销") {
                            hx_orderDetail.visibility = View.VISIBLE
                            // This listener is attached only in the second status branch, so a
                            // hidden button never gets a click handler from this response.
                            hx_orderDetail.setOnClickListener {
                                UserMapper.hxOrder(
                                    mId.toString(),
                                    object : OkGoStringCallBack<BaseBean>(
                                        this@OrderDetailActivity,
                                        BaseBean::class.java,
                                        true
                                    ) {
                                        override fun onSuccess2Bean(bean: BaseBean) {
                                            Toast.makeText(
                                                this@OrderDetailActivity,
                                                "已核销",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            if (!mType.isNullOrEmpty())
                                                EventBus.getDefault()
                                                    .post("$mPos=$mType")
                                            finish()
                                        }
                                    })
                            }
                        }
                        // Same replace step as the other branch, filled from orderGoodsList of the
                        // scan response.
                        adapter.clear()
                        adapter.addAll(bean.data.orderGoodsList)
                    }
                })
        }
    }

    /**
     * Creates the adapter and attaches it with a LinearLayoutManager, which gives a vertical list
     * of the order's goods.
     */
    private fun initAdapter() {
        adapter = OrderDetailAdapter(this)
        rv_order_detail.adapter = adapter
        val manager = LinearLayoutManager(this)
        rv_order_detail.layoutManager = manager
    }
}
