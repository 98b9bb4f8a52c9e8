/*
 * Decides which screen the app opens after the splash screen and hands that choice to a Handler as
 * a message code. initData reads the saved cookie, login time and user type. With no cookie it
 * routes to ChooseUserActivity. With a recent login it routes by user type. With an older login it
 * signs in again through UserMapper using the saved phone and password. A successful sign-in
 * stores a new time, cookie and user type before routing, while a failure routes to LoginActivity.
 * Each route starts one activity and finishes this one.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.dq.annliyuan.R
import com.dq.annliyuan.base.ActivityManager
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.bean.LoginBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.TimeUtils
import com.lzy.okgo.model.Response
import org.json.JSONObject
import java.util.HashMap

class SplashActivity : AppCompatActivity() {
    /**
     * Maps message codes to screens: 0 is MainActivity, 1 is LoginActivity with the saved type as
     * the userType extra, 2 is Main2Activity and 3 is ChooseUserActivity. Any other code does
     * nothing. Each case calls finish, so Back does not return to the splash screen.
     */
    @SuppressLint("HandlerLeak")
    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {

                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                1 -> {

                    val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                    intent.putExtra("userType", AppApplication.getType(this@SplashActivity))
                    startActivity(intent)
                    finish()
                }
                2 -> {

                    val intent = Intent(this@SplashActivity, Main2Activity::class.java)
                    startActivity(intent)
                    finish()
                }
                3 -> {

                    val intent = Intent(this@SplashActivity, ChooseUserActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ActivityManager.getInstance().addActivity(this)
        initData()
    }

    private fun initData() {
        var cookie = AppApplication.getCookie(this)
        // A stored literal text "null" counts the same as no cookie. Every delayed route below
        // waits 1500 ms, which keeps the splash layout on screen that long.
        if (cookie.isNullOrEmpty() || AppApplication.getCookie(this) == "null") {
            mHandler.postDelayed(object :Runnable{
                override fun run() {
                    mHandler.sendEmptyMessage(3)
                }
            },1500)

        } else {
            val time: String = AppApplication.getTime(this@SplashActivity)
            // The saved time is the text written by setTime from TimeUtils.getCurrentTimeInLong,
            // compared below in milliseconds.
            var timeLong: Long = time.toLong()
            val currentTimeInLong: Long = TimeUtils.getCurrentTimeInLong();
            // Log in again once the saved login is at least 23 hours old
            if (timeLong <= 0 || currentTimeInLong - timeLong < 82800000) {
                // A user type equal to "业务员" leads to Main2Activity (code 2). Any other value,
                // including none saved, leads to MainActivity (code 0).
                if ("业务员" == AppApplication.getUserType(this)) {
                    mHandler.postDelayed(object :Runnable{
                        override fun run() {
                            mHandler.sendEmptyMessage(2)
                        }
                    },1500)

                } else {
                    mHandler.postDelayed(object :Runnable{
                        override fun run() {
                            mHandler.sendEmptyMessage(0)
                        }
                    },1500)

                }
            }else{
                if ("业务员" == AppApplication.getUserType(this)) {
                    // The request body sends the saved phone under the key mobile for Ywlogin. The
                    // store branch sends it under username instead.
                    var map = HashMap<String, String>()
                    map["mobile"] = AppApplication.getPhone(this)
                    map["password"] = AppApplication.getPwd(this)

                    val jsonParam = JSONObject(map)

                    UserMapper.Ywlogin(jsonParam.toString(), object : OkGoStringCallBack<LoginBean>(this,LoginBean::class.java,true) {
                        override fun onSuccess2Bean(bean: LoginBean) {

                              var token = bean.data.token
                            if (token.isNullOrEmpty()){
                                // No session came back: the user signs in again.
                                mHandler.sendEmptyMessage(1)
                            }else{
                                // Saving the current time restarts the 23-hour window for the next
                                // launch. The new token replaces the cookie, and the user type is
                                // rewritten to match the endpoint that succeeded.
                                var currentTime: Long = TimeUtils.getCurrentTimeInLong();
                                AppApplication.setTime(this@SplashActivity,currentTime.toString())

                                AppApplication.setCookie(this@SplashActivity,bean.data.token.toString())

                                AppApplication.setUserTypr(this@SplashActivity,"业务员")
                                mHandler.postDelayed(object :Runnable{
                                    override fun run() {
                                        mHandler.sendEmptyMessage(2)
                                    }
                                },1500)

                            }
                        }

                        // A failed request sends the user to LoginActivity after the usual 1500 ms
                        // delay, whereas an empty token above routes there at once.
                        override fun onError(response: Response<String>?) {
                            super.onError(response)
                            mHandler.postDelayed(object :Runnable{
                                override fun run() {
                                    mHandler.sendEmptyMessage(1)
                                }
                            },1500)
                        }
                    })

                }else{
                    // Any user type other than "业务员" signs in through login instead.
                    var map = HashMap<String, String>()
                    map["username"] = AppApplication.getPhone(this)
                    map["password"] = AppApplication.getPwd(this)
                    val jsonParam = JSONObject(map)
                    UserMapper.login(jsonParam.toString(), object : OkGoStringCallBack<LoginBean>(this,LoginBean::class.java,true) {
                        override fun onSuccess2Bean(bean: LoginBean) {
                            var token = bean.data.token
                            if (token.isNullOrEmpty()){
                                // No session came back: the user signs in again.
                                mHandler.sendEmptyMessage(1)
                            }else{
                                var currentTime: Long = TimeUtils.getCurrentTimeInLong();
                                AppApplication.setTime(this@SplashActivity,currentTime.toString())

                                AppApplication.setCookie(this@SplashActivity,bean.data.token.toString())

                                // Storing "门店" makes the next launch within 23 hours take the
                                // MainActivity route.
                                AppApplication.setUserTypr(this@SplashActivity,"门店")
                                mHandler.postDelayed(object :Runnable{
                                    override fun run() {
                                        mHandler.sendEmptyMessage(0)
                                    }
                                },1500)
                            }
                        }

                        // This is the same fallback as the other branch: LoginActivity after 1500
                        // ms.
                        override fun onError(response: Response<String>?) {
                            super.onError(response)
                            mHandler.postDelayed(object :Runnable{
                                override fun run() {
                                    mHandler.sendEmptyMessage(1)
                                }
                            },1500)
                        }
                    })


                }

            }

        }
    }
}
