/*
 * Lets a user look up the review status of an application by phone number and SMS code, then opens
 * a screen that matches the answer. Tapping tv_yzm requests a code through sendMessage, which
 * starts the 60-second TimeCount; the timer locks the button and shows the seconds left, and
 * onDestroy cancels it. Tapping ensure_checkStatus, once both fields are filled, asks for the
 * status. On success it opens AuditPassActivity, AuditingActivity or AuditNotPassActivity for
 * "on", "applying" or "off" and closes this screen. startAction must create time before
 * sendMessage runs.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.os.CountDownTimer
import android.widget.Toast
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.CheckStatusBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_check_status.*

class CheckStatusActivity : BaseActivity2() {
    override fun bindLayout(): Int {
        return R.layout.activity_check_status
    }

    // Set in startAction; sendMessage dereferences it with !!, so it must exist before any code is
    // requested.
    private var time: TimeCount? = null
    override fun startAction() {
        StatusBarUtil.setColor(this,resources.getColor(R.color.colorActivity),0)
        // 60 000 ms in 1 000 ms ticks: onTick shows whole seconds left, so 45 300 ms left shows
        // "45s".
        time = TimeCount(1000 * 60L, 1000L)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.setText("审核状态")

        // Only the phone field is checked here, because the code field is not needed to request a
        // code.
        tv_yzm.setOnClickListener {
            val phone = etPhone_status.text.toString()
            if (phone == null || phone.length == 0) {
                Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show()
            } else {
                sendMessage()
            }
        }

        ensure_checkStatus.setOnClickListener {
            val phone = etPhone_status.text.toString()
            if (phone == null || phone.length == 0) {
                Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show()
            } else {
                val yzm = etPwd_status.text.toString()
                if (yzm == null || yzm.length == 0) {
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show()
                } else {
                    // Phone and code are read again from the fields; they hold the same values
                    // that were just checked.
                    UserMapper.getCheckStatus(etPhone_status.text.toString(),etPwd_status.text.toString(),object :
                        OkGoStringCallBack<CheckStatusBean>(this, CheckStatusBean::class.java, true) {
                        override fun onSuccess2Bean(bean: CheckStatusBean) {
                            // A status other than these three matches no branch, so the user stays
                            // here with no message.
                            if (bean.data.status.equals("on")) {
                                // 审核成功
                                val intent = Intent(this@CheckStatusActivity, AuditPassActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else if (bean.data.status.equals("applying")) {
                                // 审核中
                                val intent = Intent(this@CheckStatusActivity, AuditingActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else if (bean.data.status.equals("off")) {
                                // 审核失败
                                val intent = Intent(this@CheckStatusActivity, AuditNotPassActivity::class.java)
                                // The reason extra is added only when it is non-empty, so
                                // AuditNotPassActivity may receive none.
                                if (bean.data.failReason != null && bean.data.failReason.length != 0) {
                                    intent.putExtra("reason",bean.data.failReason)
                                }
                                startActivity(intent)
                                finish()
                            }
                        }
                    })
                }
            }
        }
    }

    /*发送短信*/
    private fun sendMessage() {
        // The countdown starts before the request is sent, so the button locks whatever the reply
        // is.
        time!!.start()
        UserMapper.getCheckMessage(etPhone_status.text.toString(), object :
            OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(this@CheckStatusActivity, "已发送", Toast.LENGTH_SHORT).show()
            }
        })

    }

    // Declared inner so that its callbacks can reach this activity's tv_yzm.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            tv_yzm.isClickable = false
            tv_yzm.text = (millisUntilFinished / 1000).toString() + "s"
        }

        /**
         * Restores the label and makes the button tappable again for a new request.
         */
        override fun onFinish() {
            tv_yzm.text = "发送验证码"
            tv_yzm.isClickable = true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown must not outlive the screen whose button it updates.
        time?.cancel()
    }
}
