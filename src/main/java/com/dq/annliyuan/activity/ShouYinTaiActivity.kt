/*
 * Checkout screen that takes an order number and amount from the launching intent and lets the
 * user choose WeChat Pay or Alipay. It asks the server through UserMapper.pay for that channel's
 * payment data and hands the data to the matching SDK. Alipay's result comes back on a worker
 * thread and is posted to mHandler. The handler shows success or failure, and on success opens
 * GoodStockActivity with the go flag. The WeChat branch only sends the request; its outcome is not
 * handled in this class.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.PayResult
import com.dq.annliyuan.bean.WXPayBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_shou_yin_tai.*

/**
 * Project : annliyuan
 *
 * Description :收银台
 */
class ShouYinTaiActivity : BaseActivity2() {
    // Selected channel; it starts at "1", so WeChat is used if the user taps pay without choosing.
    var fangshi: String = "1"//1微信 2支付宝
    // Created and registered only in toWXPay, so it stays uninitialized until the WeChat branch
    // first runs; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var api: IWXAPI
    // mOutTradeNo and mMoney are read from the intent extras outTradeNo and money in startAction.
    var mOutTradeNo: String? = null
    var mMoney: String? = null
    var mTimeLong: String? = null
    // What-code that tags the Alipay result message so handleMessage can pick it out.
    val SDK_PAY_FLAG = 1001

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj holds the map returned by payV2 in toAli; the cast is unchecked.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = payResult.resultStatus
                    Log.i("Pay", "Pay:" + payResult.result)
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(this@ShouYinTaiActivity, "支付成功", Toast.LENGTH_SHORT).show()
                        // Opens the stock screen with go=true; this activity is not finished and
                        // stays in the back stack.
                        var i = Intent(this@ShouYinTaiActivity, GoodStockActivity::class.java)
                        i.putExtra("go", true)
                        startActivity(i)
                    } else {
                        Toast.makeText(this@ShouYinTaiActivity, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun startAction() {
        StatusBarUtil.setColor(
            this,
            resources.getColor(R.color.colorActivity),
            0
        )
        backs_toolBar.setOnClickListener { finish() }
        title_toolBar.text = "收银台"
        // Result code 5 is set up front, so the caller receives 5 whenever this screen closes,
        // whether or not payment succeeded.
        setResult(5, Intent())
        mOutTradeNo = intent.getStringExtra("outTradeNo")
        mMoney = intent.getStringExtra("money")
        dingdan_tv.text = "订单编号: $mOutTradeNo"
        money.text = mMoney
        initClick()
    }

    private fun initClick() {
        weixin.setOnClickListener {
            weixin_check.isChecked = true
            ali_check.isChecked = false
            fangshi = "1"
        }
        ali.setOnClickListener {
            weixin_check.isChecked = false
            ali_check.isChecked = true
            fangshi = "2"
        }
        // Dispatches on fangshi; any value other than "1" goes to Alipay.
        pay_btn.setOnClickListener {
            if (fangshi == "1") {
                toWXPay()
            } else {
                toAli()
            }
        }
    }

    // Asks the server for an Alipay order string (bean.data) for this trade number, then runs the
    // SDK on a new thread because payV2 blocks until the payment page closes.
    private fun toAli() {
        UserMapper.pay(
            mOutTradeNo.toString(),
            "ali",
            object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    val payRunnable = Runnable {
                        val alipay = PayTask(this@ShouYinTaiActivity)
                        // The true flag asks the SDK to show its loading view; the call returns
                        // the result map only after the user leaves the payment page.
                        val result = alipay.payV2(bean.data, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        // Carries the result back to the main thread, where mHandler reports it.
                        mHandler.sendMessage(msg)
                    }
                    // 必须异步调用
                    val payThread = Thread(payRunnable)
                    payThread.start()
                }
            })
    }

    // Registers the app with WeChat before the server call, then builds a PayReq from the returned
    // fields; packageValue is the fixed string Sign=WXPay.
    private fun toWXPay() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.registerApp("YOUR_WX_APP_ID")
        UserMapper.pay(
            mOutTradeNo.toString(),
            "wx",
            object : OkGoStringCallBack<WXPayBean>(this, WXPayBean::class.java, true) {
                override fun onSuccess2Bean(bean: WXPayBean) {
                    val request =
                        PayReq()
                    request.appId = bean.data.appid
                    request.partnerId = bean.data.partnerid
                    request.prepayId = bean.data.prepayid
                    request.packageValue = "Sign=WXPay"
                    request.nonceStr = bean.data.noncestr
                    request.timeStamp = bean.data.timestamp
                    request.sign = bean.data.sign
                    // Only launches WeChat with the request; the payment result is not delivered
                    // back to this activity.
                    api.sendReq(request)
                }
            })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_shou_yin_tai
    }
}
