/*
 * Lets the user set a six-character withdrawal password, confirmed by an SMS code. Tapping the
 * send button starts a one-minute TimeCount and asks UserMapper to send the code; the timer
 * disables the button and shows the remaining seconds until it finishes. Submitting checks that
 * both fields are filled and that the password has six characters, then posts the code and
 * password as JSON and closes the screen on success.
 */
package com.dq.annliyuan.activity

import android.os.CountDownTimer
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil

import org.json.JSONObject

class TxPwdActivity : BaseActivity2() {
    override fun bindLayout(): Int {
      return R.layout.activity_tx_pwd
    }

    /**
     * Created in startAction before any click can use it, and cancelled in onDestroy.
     */
    private var time: TimeCount? = null

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity),0)
        // 60000 ms counted in 1000 ms steps ticks about once a second for one minute.
        time = TimeCount(60000, 1000)

        findViewById<RelativeLayout>(R.id.backs_toolBar)
            .setOnClickListener { this@TxPwdActivity.finish() }
        val title = findViewById<TextView>(R.id.title_toolBar)
        title.text = "提现密码"

        findViewById<TextView>(R.id.yzm_zfb2)
            .setOnClickListener {
                // The countdown starts at once, whether or not the send request succeeds.
                time!!.start()
                sendMessage()
            }

        /*
        提交提现密码*/

        findViewById<RelativeLayout>(R.id.txCommit_txPwd)
            .setOnClickListener {
                if (findViewById<EditText>(R.id.etYzm_txPwd).text.isNullOrEmpty()){
                    Toast.makeText(this@TxPwdActivity,"请输入验证码",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                //输入的提现密码
                val pwd = findViewById<EditText>(R.id.et_txPwd).text
                if (pwd.isNullOrEmpty()){
                    Toast.makeText(this@TxPwdActivity,"请输入提现密码",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                //提现密码长度必须为6
                if (findViewById<EditText>(R.id.et_txPwd).text.toString().length != 6){
                    Toast.makeText(this@TxPwdActivity,"请输入6位数字密码",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                val hashMap = HashMap<String, String>()
                // The JSON body holds smsCode and cashPwd as strings.
                hashMap["smsCode"] = findViewById<EditText>(R.id.etYzm_txPwd).text.toString()
                hashMap["cashPwd"] = findViewById<EditText>(R.id.et_txPwd).text.toString()
                val json = JSONObject(hashMap).toString()

                UserMapper.setTxPwd(json,object : OkGoStringCallBack<BaseBean>(this@TxPwdActivity,
                    BaseBean::class.java,true){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@TxPwdActivity,"设置成功!",Toast.LENGTH_SHORT).show()
                        this@TxPwdActivity.finish()
                    }
                })
            }



    }

    private fun sendMessage() {
        UserMapper.sendTxPwsMessage(object : OkGoStringCallBack<BaseBean>(this@TxPwdActivity,
            BaseBean::class.java,true){
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(this@TxPwdActivity,"已发送",Toast.LENGTH_SHORT).show()
            }
        })
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {


         /**
          * Clearing clickable on each tick keeps repeat taps from restarting the timer; 5400 ms
          * left shows as "5s" because integer division drops the fraction.
          */
         override fun onTick(millisUntilFinished: Long) {
             findViewById<TextView>(R.id.yzm_zfb2).isClickable = false
             findViewById<TextView>(R.id.yzm_zfb2).text =
                 (millisUntilFinished / 1000).toString() + "s"
         }

        /**
         * Restores the label and re-enables the button for another request.
         */
        override fun onFinish() {
            findViewById<TextView>(R.id.yzm_zfb2).text = "发送验证码"
            findViewById<TextView>(R.id.yzm_zfb2). isClickable = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown must not outlive the screen whose button it updates.
        time?.cancel()
    }
}
