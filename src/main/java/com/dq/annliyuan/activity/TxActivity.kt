/*
 * Runs the withdrawal screen: it shows the balance passed in the "money" extra, loads a fee hint
 * and the saved account list through UserMapper, and lets the user pick an account through
 * TxWayActivity. The picked account's kind lives in mType ("zfb" or "wx"), together with mId or
 * mOpenId, and withdraw later reads those fields to build the request. Submitting first checks
 * that an account row is visible, that an amount was entered, that it is at least 10 and that it
 * is not above the shown balance. Only then does a password dialog open, and that dialog's
 * callback sends the JSON request and closes the screen on success.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.AliBean
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.TxHintBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.MyEditTest
import com.dq.annliyuan.utils.StringUtils
import com.jaeger.library.StatusBarUtil

import org.json.JSONObject

class TxActivity : BaseActivity2() {
    override fun bindLayout(): Int {
       return R.layout.activity_tx
    }

    /**
     * Balance text from the launching intent; it fills the balance label and, through the
     * all-amount button, the amount field.
     */
    var mMoney: String? = null
    var mId: String? = null
    /**
     * Starts as "zfb"; onActivityResult switches it to "wx" on result code 4 and back on code 3,
     * and withdraw uses it to choose between accountId and openId.
     */
    var mType = "zfb"
    /**
     * Set only from the picker's result for code 4.
     */
    var mOpenId: String? = null
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity),0)
        mMoney = intent.getStringExtra("money")
        val view = findViewById<TextView>(R.id.able_text)
        view.text = mMoney


        // Copies the whole balance into the amount field so the user can withdraw everything.
        findViewById<TextView>(R.id.all_type).setOnClickListener {
            findViewById<EditText>(R.id.et_num).setText(mMoney)
        }

        findViewById<RelativeLayout>(R.id.backs_toolBar)
            .setOnClickListener { this@TxActivity.finish() }
        val title = findViewById<TextView>(R.id.title_toolBar)
        title.text = "提现"

        // Both requests run asynchronously, so the account row keeps the layout's visibility until
        // initAli's callback toggles it.
        initHint()

        initAli()

        // The empty-state row and the chosen-account row both open the same picker with request
        // code 2; only the result code it returns is acted on.
        findViewById<LinearLayout>(R.id.choose_tx)
            .setOnClickListener {
                val intent = Intent(this@TxActivity, TxWayActivity::class.java)
                intent.putExtra("11","22")
                startActivityForResult(intent,2)
            }


        findViewById<RelativeLayout>(R.id.chose_tx_type)
            .setOnClickListener {
                val intent = Intent(this@TxActivity, TxWayActivity::class.java)
                intent.putExtra("11","22")
                startActivityForResult(intent,2)
            }


        findViewById<TextView>(R.id.do_tixian)
            .setOnClickListener {
                // A hidden account row means no account has been loaded or picked yet.
                val accountRow = findViewById<RelativeLayout>(R.id.chose_tx_type)
                if (accountRow.visibility == View.GONE){
                    Toast.makeText(this@TxActivity,"请选择提现账户", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                //输入的金额
                val str = findViewById<EditText>(R.id.et_num).text.toString()

                //判断是否没输入金额
                if (str.isEmpty()){
                    Toast.makeText(this@TxActivity,"请输入金额", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The amount must be at least 10. Exactly 10 passes because the check is strict, and
                // text that is no number, such as ".", counts as too little.
                if ((findViewById<EditText>(R.id.et_num).text.toString().toDoubleOrNull() ?: 0.0) < 10){
                    Toast.makeText(this@TxActivity,"提现金额不能低于10元!", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val amount =  findViewById<EditText>(R.id.et_num).text.toString().toDouble()
                // The balance is read back from the label filled from mMoney, so an amount of 50
                // against a label of 30 stops the request.
                val balance =  findViewById<TextView>(R.id.able_text).text.toString().toDouble()

                if (amount >balance){
                    Toast.makeText(this@TxActivity,"请输入正确金额", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                withdraw()
            }




    }

    /**
     * Builds the hint from the fee percentage; with a fee of 5 the example reads 100*(1-5%)
     * =95.0元, since the arithmetic is done in Double.
     */
    private fun initHint() {
        UserMapper.getTxHint(object : OkGoStringCallBack<TxHintBean>(this@TxActivity,
            TxHintBean::class.java,true){
            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean: TxHintBean) {
                findViewById<TextView>(R.id.txHint).text = "余额大于10元即可提现," +
                        "每次收取服务费${bean.data.fee}%," +
                        "例如提现100元，实际到账金额为100*(1-${bean.data.fee}%) =${100.0*(1.0-bean.data.fee/100.0)}元"

            }

        })
    }

    /**
     * @method withdraw 提现
     */
    private fun withdraw() {
        // The password field reports completion through setBackData rather than a button, so no
        // request is sent until that callback fires.
        val view = LayoutInflater.from(this@TxActivity).inflate(R.layout.dailog_view2, null)
        val inputPwd = view.findViewById<MyEditTest>(R.id.pass2)

        val dialog = MaterialDialog.Builder(this@TxActivity)
            .customView(view,false)
            .cancelable(false)
            .backgroundColor(Color.WHITE)
            .canceledOnTouchOutside(false)
            .canceledOnTouchOutside(true)
            .show()


        // Runs once MyEditTest hands back its input; the dialog is closed before the request is
        // built.
        inputPwd.setBackData(object : MyEditTest.OnBackData{
            override fun onDataBack(str: String?) {
                dialog.dismiss()

                val hashMap = HashMap<String, String>()
                hashMap["remark"] = "提现"
                // The amount is sent as the typed text, not as the parsed Double.
                hashMap["amount"] = findViewById<EditText>(R.id.et_num).text.toString()


                // A WeChat payout sends an empty accountId plus the openId; any other type sends
                // the saved account's id.
                if (mType == "wx"){
                    hashMap["accountId"] = ""
                    hashMap["openId"] = mOpenId.toString()
                }else{
                    hashMap["accountId"] = mId.toString()
                }

                hashMap["payPwd"] = inputPwd.text.toString()
                // JSONObject over the map gives a flat object of string values, such as
                // {"remark":"提现","amount":"50",...}.
                val json = JSONObject(hashMap).toString()

                UserMapper.Tx(json,object : OkGoStringCallBack<BaseBean>(this@TxActivity,
                    BaseBean::class.java,true){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@TxActivity,"提交成功!", Toast.LENGTH_SHORT).show()
                        this@TxActivity.finish()
                    }

                })

            }

        })


    }

    /**
     * Only result codes 3 and 4 change state: 3 reloads the saved account list and returns to the
     * "zfb" type, and 4 shows the chosen WeChat account from the returned "id" and "name" extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 2){


        }else if (resultCode == 3){
            initAli()
            mType = "zfb"
        }else if (resultCode == 4){
            //微信
            mType = "wx"
            findViewById<LinearLayout>(R.id.choose_tx)
                .visibility = View.GONE
            findViewById<RelativeLayout>(R.id.chose_tx_type)
                .visibility = View.VISIBLE

             // The id extra becomes the openId that withdraw sends for the "wx" type.
             mOpenId = data!!.getStringExtra("id")
            val name = data.getStringExtra("name")
            if (!StringUtils.isEmpty(name)){
                findViewById<TextView>(R.id.type_tixian).text = name
            }

            findViewById<ImageView>(R.id.img_tixian).setBackgroundResource(R.mipmap.wxpay)
            // Hides the account number line, which only initAli fills.
            findViewById<TextView>(R.id.whao_tixian).visibility = View.GONE

        }
    }


    /**
     * @method initAli初始化提现账户
     */
    private fun initAli() {
        // Only the first entry of the returned list is shown and used; an empty list hides the
        // account row, and the submit button then stops with the choose-account prompt.
        UserMapper.lookTxList(object : OkGoStringCallBack<AliBean>(this@TxActivity,
            AliBean::class.java,true){
            override fun onSuccess2Bean(bean: AliBean) {
                if (bean.data.isNotEmpty()){
                    findViewById<LinearLayout>(R.id.choose_tx)
                        .visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.chose_tx_type)
                        .visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_tixian).setBackgroundResource(R.mipmap.zfb6)
                    findViewById<TextView>(R.id.type_tixian).text = bean.data[0].userName
                    findViewById<TextView>(R.id.whao_tixian).text = bean.data[0].cardNo
                    findViewById<TextView>(R.id.whao_tixian).visibility = View.VISIBLE
                    // Keeps that first entry's id for the accountId field of the withdraw request.
                    mId = bean.data[0].id.toString()
                }else{
                    findViewById<LinearLayout>(R.id.choose_tx)
                        .visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.chose_tx_type)
                        .visibility = View.GONE
                }
            }

        })
    }
}
