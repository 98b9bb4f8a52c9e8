/*
 * Runs a password-reset screen: the user requests a verification code for a phone number, then
 * submits the phone, the code and a new password. Both the code request and the reset choose one
 * of two UserMapper calls based on the stored user type, "业务员" or "门店". For any other type,
 * nothing is sent. A successful code request starts the shared 60-second TimeCount, which locks
 * and relabels the send button until it runs out, and a successful reset closes the screen.
 */
package com.dq.annliyuan.activity

import android.os.CountDownTimer
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.dq.annliyuan.R
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import org.json.JSONObject
import java.util.HashMap

class FindPwdActivity : BaseActivity2() {

    /**
     * Null until startAction runs; sendMessage's callbacks dereference it with !!, so they rely on
     * startAction having run first.
     */
    private var time: TimeCount? = null
    override fun bindLayout(): Int {
        return R.layout.activity_find_pwd
    }

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        // 60000 ms in total with a tick every 1000 ms gives a 60-second lockout before another
        // code can be requested.
        time = TimeCount(60000, 1000)
        findViewById<RelativeLayout>(R.id.backs_toolBar).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.title_toolBar).setText("忘记密码")
        // Only an empty phone field is rejected here; the number's format is not checked on this
        // side.
        findViewById<TextView>(R.id.sendYzm_findPwd).setOnClickListener {
            if (findViewById<EditText>(R.id.etPhone_findPwd).getText().isNullOrEmpty()) {
                Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sendMessage()

        }
        // Fields are checked in the order phone, code, new password, and the check stops at the
        // first empty one, so only one toast appears per tap.
        findViewById<RelativeLayout>(R.id.ensure_findPwd).setOnClickListener {
            if (findViewById<EditText>(R.id.etPhone_findPwd).getText().isNullOrEmpty()) {
                Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etYzm_findPwd).getText().isNullOrEmpty()) {
                Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.etPwd_findPwd).getText().isNullOrEmpty()) {
                Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The user type from AppApplication picks the endpoint; both branches send the same
            // three-key body, and a type matching neither string makes the tap do nothing after
            // validation.
            if ("业务员".equals(AppApplication.getUserType(this))) {
                val map = HashMap<String, String>()
                map.put("phone", findViewById<EditText>(R.id.etPhone_findPwd).getText().toString())
                map.put("verifyCode", findViewById<EditText>(R.id.etYzm_findPwd).getText().toString())
                map.put("newPwd", findViewById<EditText>(R.id.etPwd_findPwd).getText().toString())
                // Builds the request body from the map, e.g.
                // {"phone":…,"verifyCode":…,"newPwd":…}; key order is not fixed.
                val json = JSONObject(map)
                UserMapper.YwfindPws(json.toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        // The screen closes only from onSuccess2Bean, so it stays open unless the
                        // callback reports success.
                        finish()
                    }
                })
            } else if ("门店".equals(AppApplication.getUserType(this))) {
                val map = HashMap<String, String>()
                map.put("phone", findViewById<EditText>(R.id.etPhone_findPwd).getText().toString())
                map.put("verifyCode", findViewById<EditText>(R.id.etYzm_findPwd).getText().toString())
                map.put("newPwd", findViewById<EditText>(R.id.etPwd_findPwd).getText().toString())
                val json = JSONObject(map)
                UserMapper.getFindPwd(json.toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        finish()
                    }
                })
            }
        }

    }

    /**
     * Sends the bare phone string, not JSON, to the code endpoint that matches the user type.
     */
    private fun sendMessage() {
        if ("业务员".equals(AppApplication.getUserType(this))) {
            UserMapper.YwsendCode(findViewById<EditText>(R.id.etPhone_findPwd).getText().toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    // The countdown starts only on success, so the button stays clickable unless
                    // the request succeeds.
                    time!!.start()
                    Toast.makeText(this@FindPwdActivity, "已发送", Toast.LENGTH_SHORT).show()
                }
            })
        } else if ("门店".equals(AppApplication.getUserType(this))) {
            UserMapper.getFindPwdMsg(findViewById<EditText>(R.id.etPhone_findPwd).getText().toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    time!!.start()
                    Toast.makeText(this@FindPwdActivity, "已发送", Toast.LENGTH_SHORT).show()

                }
            })
        }
    }
    /**
     * An inner class, so its callbacks can reach the activity's views through findViewById.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Restores the original label and clickability so that a new code can be requested.
         */
        override fun onFinish() {//计时完毕时触发
            findViewById<TextView>(R.id.sendYzm_findPwd).setText("发送验证码")
            findViewById<TextView>(R.id.sendYzm_findPwd).setClickable(true)
        }

        /**
         * Clickability is switched off on every tick. The label shows whole seconds through
         * integer division, e.g. 59400 ms left gives 59400 / 1000 = 59, shown as "59s".
         */
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            findViewById<TextView>(R.id.sendYzm_findPwd).setClickable(false)
            findViewById<TextView>(R.id.sendYzm_findPwd).setText((millisUntilFinished / 1000).toString() + "s")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown must not outlive the screen whose button it updates.
        time?.cancel()
    }
}
