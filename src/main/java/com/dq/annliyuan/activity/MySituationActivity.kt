/*
 * Shows the user's earnings screen. On start it styles the status bar and toolbar, links three
 * rows to their detail screens, then requests the earnings summary. When the summary arrives, it
 * fills three text views and only then attaches the withdraw button's handler. That handler asks
 * the server whether a withdrawal password exists, then opens either the withdrawal screen,
 * passing the withdrawable amount, or the password setup screen. mMoney carries that amount from
 * the first response to the second request.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.HomeEarn
import com.dq.annliyuan.bean.TxPwdBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import unnamed.getNum

class MySituationActivity : BaseActivity2() {
    /**
     * Holds the withdrawable amount (what getNum returns) from the latest summary response. It is
     * null until that response arrives and is sent to the withdrawal screen as the "money" extra.
     */
    var mMoney:String? =null

    override fun bindLayout() = R.layout.activity_my_situation

    override fun startAction() {
        StatusBarUtil.setColor(this,resources.getColor(R.color.colorActivity),0)
        findViewById<RelativeLayout>(R.id.backs_toolBar).setOnClickListener {
            finish()
        }


        findViewById<TextView>(R.id.title_toolBar)!!.text = "我的收益"
        // The summary request's success callback is also what makes the withdraw button respond,
        // so the button stays inert until this request succeeds.
        initPrePare()

        findViewById<RelativeLayout>(R.id.jymx_myEarn).setOnClickListener {
            //交易明细
            val intent = Intent(this, JymxActivity::class.java)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.symx_myEarn).setOnClickListener {
            //收益明细
            val intent = Intent(this, SymxActivity::class.java)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.txmx_myEarn).setOnClickListener {
            //提现明细
            val intent = Intent(this, TxmxActivity::class.java)
            startActivity(intent)
        }

    }

    private fun initPrePare() {
        UserMapper.homeEarn(object:OkGoStringCallBack<HomeEarn>(this, HomeEarn::class.java, true) {


            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean:HomeEarn) {
                findViewById<TextView>(R.id.total_money)!!.text = bean.data.totalTradeAmount.getNum()
                findViewById<TextView>(R.id.ljsy)!!.text = "累计收益(元) "+bean.data.totalTradeSuccessAmount.getNum()
                findViewById<TextView>(R.id.usable_mysy)!!.text = "可提现金额(元) "+bean.data.canCashAmount.getNum()

                // Stored in a field because the password-check callback below shadows bean with a
                // TxPwdBean and can no longer reach this summary.
                mMoney = bean.data.canCashAmount.getNum()

                // Registered inside the success callback, so each successful summary load replaces
                // the listener, and a failed load leaves the button without one.
                findViewById<ImageView>(R.id.tx_myEarn).setOnClickListener {
                    //提现
                    UserMapper.IsTxPwd(object :OkGoStringCallBack<TxPwdBean>(context, TxPwdBean::class.java,true){
                        override fun onSuccess2Bean(bean: TxPwdBean) {
                            if (bean.isData) {//已设置密码 跳至可提现界面
                                val intent = Intent(this@MySituationActivity, TxActivity::class.java)
                                intent.putExtra("money",mMoney)
                                startActivity(intent)
                            } else {//没提现密码
                                val intent = Intent(this@MySituationActivity, TxPwdActivity::class.java)
                                startActivity(intent)
                            }
                        }


                    })



                }
            }
        })

    }
}
