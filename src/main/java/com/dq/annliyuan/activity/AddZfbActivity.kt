/*
 * Collects a zfb account name, account number and SMS verification code, then submits them either
 * as an update to an existing account or as a new withdrawal account. startAction reads optional
 * id, name and account extras from the launching Intent, pre-fills the fields, and wires the code
 * button and the submit button. A non-empty id in mId decides which UserMapper call the submit
 * uses. The TimeCount countdown is created in startAction and cancelled in onDestroy, and it locks
 * the code button for 60 seconds after each tap.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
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
import java.util.HashMap

class AddZfbActivity : BaseActivity2() {
    /**
     * Holds a value only when the launching Intent carried a non-empty id, and that switches the
     * submit from creating an account to updating one.
     */
    var mId: String?=null//支付宝的id
    /**
     * Created in startAction, so the !! in the code-button listener depends on startAction having
     * run first.
     */
    private var time: TimeCount? = null

    override fun bindLayout(): Int {
        return R.layout.activity_add_zfb
    }

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0);//设置状态栏// 透明值
        findViewById<RelativeLayout>(R.id.backs_toolBar).setOnClickListener({
            finish();
        });
        findViewById<TextView>(R.id.title_toolBar).setText("添加支付宝账号");
        // Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds left, so 59999
        // ms shows as 59s.
        time = TimeCount(60000, 1000);
        // Result code 3 with an empty Intent is set before any submit, and nothing here replaces
        // it. The caller therefore gets code 3 whether the user submits or backs out.
        setResult(3, Intent())

        // An id extra that is null or empty leaves mId null, so the screen stays in add mode.
        if(!intent.getStringExtra("id").isNullOrEmpty()){
            mId = intent.getStringExtra("id")
        }
        if(intent.getStringExtra("name")!=null){
            findViewById<EditText>(R.id.name_zfb).setText(intent.getStringExtra("name"))
        }
        if(intent.getStringExtra("account")!=null){
            findViewById<EditText>(R.id.account_zfb).setText(intent.getStringExtra("account"))
        }
        findViewById<TextView>(R.id.yzm_zfb2).setOnClickListener {
            // The countdown starts before the request is sent, so the button stays locked even if
            // sending fails.
            time!!.start();
            sendMessage();
        }
        findViewById<RelativeLayout>(R.id.zfb_commit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The fields are checked in the order name, account, code. The first empty one
                // shows its toast and stops the submit.
                if(findViewById<EditText>(R.id.name_zfb).text == null || findViewById<EditText>(R.id.name_zfb).text.length == 0){
                    Toast.makeText(this@AddZfbActivity, "请输入支付宝姓名", Toast.LENGTH_SHORT).show()
                    return
                }
                if(findViewById<EditText>(R.id.account_zfb).text == null || findViewById<EditText>(R.id.account_zfb).text.length == 0){
                    Toast.makeText(this@AddZfbActivity, "请输入支付宝账号", Toast.LENGTH_SHORT).show()
                    return
                }
                if(findViewById<EditText>(R.id.yzm_zfb).text == null || findViewById<EditText>(R.id.yzm_zfb).text.length == 0){
                    Toast.makeText(this@AddZfbActivity, "请输入验证码", Toast.LENGTH_SHORT).show()
                    return
                }

                if(mId!=null && mId!!.length != 0){
                    // Both branches build the same JSON body with fixed cardName and cardType
                    // "ali". Only the update call also passes mId.
                    val params = HashMap<String, String>()
                    params["cardName"] = "支付宝"
                    params["cardNo"] = findViewById<EditText>(R.id.account_zfb).text.toString()
                    params["cardType"] = "ali"
                    params["userName"] = findViewById<EditText>(R.id.name_zfb).text.toString()
                    val json = JSONObject(params)
                    // On success the screen closes, and the result stays the code 3 set in
                    // startAction.
                    UserMapper.updateZfbAccount(findViewById<EditText>(R.id.yzm_zfb).text.toString(),mId.toString(),json.toString(),object:OkGoStringCallBack<BaseBean>(this@AddZfbActivity, BaseBean::class.java, true){
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(this@AddZfbActivity, "提交成功!", Toast.LENGTH_SHORT).show()
                            finish()
                        }

                    })
                } else {
                    val params = HashMap<String, String>()
                    params["cardName"] = "支付宝"
                    params["cardNo"] = findViewById<EditText>(R.id.account_zfb).text.toString()
                    params["cardType"] = "ali"
                    params["userName"] = findViewById<EditText>(R.id.name_zfb).text.toString()
                    val json = JSONObject(params)
                    UserMapper.setTxAccount(findViewById<EditText>(R.id.yzm_zfb).text.toString(),json.toString(),object:OkGoStringCallBack<BaseBean>(this@AddZfbActivity, BaseBean::class.java, true){
                        override fun onSuccess2Bean(bean: BaseBean) {
                            Toast.makeText(this@AddZfbActivity, "提交成功!", Toast.LENGTH_SHORT).show()
                            finish()
                        }

                    })
                }
            }

        })
    }
    /**
     * Asks the server to send a verification code. No number or account is passed from this
     * screen.
     */
    private fun sendMessage() {
        UserMapper.sendTxMessge(object:OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true){
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(this@AddZfbActivity, "已发送", Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * An inner class, so its callbacks can reach the activity's views through findViewById.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Clickability is turned off again on every tick, so taps stay ignored until onFinish
            // restores it.
            findViewById<TextView>(R.id.yzm_zfb2).isClickable = false;
            findViewById<TextView>(R.id.yzm_zfb2).setText((millisUntilFinished / 1000).toString() + "s");
        }

        /**
         * Restores the label and clickability once the 60 seconds have passed.
         */
        override fun onFinish() {
            findViewById<TextView>(R.id.yzm_zfb2).text = "发送验证码";
            findViewById<TextView>(R.id.yzm_zfb2).isClickable = true;
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown must not outlive the screen whose button it updates.
        time?.cancel()
    }
}
