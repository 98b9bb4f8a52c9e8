/*
 * Shows the user's saved withdrawal account as a card and lets them edit it, add one, or authorize
 * WeChat instead. On start, getMyZfb asks UserMapper.lookTxList for the account list. The first
 * entry fills the card and is cached in mName, mAccount and mId. Those three values are handed to
 * AddZfbActivity when the card or the update button is tapped. When that screen returns result
 * code 3, onActivityResult fetches the list again so the card shows the change.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.AliBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.activity_tx_way.*

import org.json.JSONObject

class TxWayActivity : BaseActivity2() {
    /**
     * Non-null only when the "11" extra was present; card2's click handler reads it to choose
     * between opening the editor and finishing with result 3.
     */
    var mStr: String? = null
    var mName: String? = null
    var mAccount: String? = null
    var mId: String? = null
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.jsColor), 0)
        backs.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // When opened for picking, tapping the card returns to the caller instead of editing
        if (intent.getStringExtra("11") != null) {
            mStr = "22"
        }
        // Fetched at once so either the card or the add button is visible before any tap.
        getMyZfb()

        zfb_update.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the cached account so the editor opens pre-filled; before the fetch
                // succeeds all three extras are null.
                var intent = Intent(this@TxWayActivity, AddZfbActivity::class.java)
                intent.putExtra("name", mName)
                intent.putExtra("account", mAccount)
                intent.putExtra("id", mId)
                startActivityForResult(intent, 2)
            }

        })
        card2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mStr == null) {
                    var intent = Intent(this@TxWayActivity, AddZfbActivity::class.java)
                    intent.putExtra("name", mName)
                    intent.putExtra("account", mAccount)
                    intent.putExtra("id", mId)
                    startActivityForResult(intent, 2)
                } else {
                    var intent = Intent()
                    setResult(3, intent)
                    finish()
                }

            }

        })
        jiesuan_add2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // No extras are sent, so AddZfbActivity receives null name, account and id.
                var intent = Intent(this@TxWayActivity, AddZfbActivity::class.java)
                startActivityForResult(intent, 2)
            }

        })
        // WeChat authorization; the openid and nickname are returned with result code 4
        card3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var mWechat = ShareSDK.getPlatform(Wechat.NAME)
                // Drops any stored WeChat account before this authorization attempt.
                mWechat.removeAccount(true)
                mWechat.SSOSetting(false)
                mWechat.setPlatformActionListener(object : PlatformActionListener {
                    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                        // Wraps the returned user-info map; getString throws JSONException if
                        // "openid" or "nickname" is absent.
                        val jsonObject = JSONObject(hashMap)
                        var intent=Intent()
                        intent.putExtra("id",jsonObject.getString("openid"))
                        intent.putExtra("name",jsonObject.getString("nickname"))
                        setResult(4,intent)
                        finish()
                    }

                    override fun onCancel(platform: Platform, i: Int) {
                        Toast.makeText(this@TxWayActivity, "取消微信授权", Toast.LENGTH_SHORT).show()
                    }

                    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                        // If the throwable has no message, toString() on the null message shows
                        // the text "null".
                        Toast.makeText(this@TxWayActivity, throwable.message.toString(), Toast.LENGTH_SHORT).show()
                    }

                })
                // Registers this activity with ShareSDK before showUser so the flow has a host
                // activity; showUser(null) asks for the authorizing user's own info, which arrives
                // in onComplete.
                ShareSDK.setActivity(this@TxWayActivity)
                mWechat.showUser(null)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 3 reloads; the request code 2 used for AddZfbActivity is not checked.
        if (resultCode == 3) {
            getMyZfb()
        }
    }

    private fun getMyZfb() {
        UserMapper.lookTxList(object : OkGoStringCallBack<AliBean>(this, AliBean::class.java, true) {
            override fun onSuccess2Bean(bean: AliBean) {
                // Only data[0] is shown and cached; further entries are ignored. On an empty list
                // the card is hidden, but mName, mAccount and mId keep whatever they held before.
                if (bean.data.size > 0){
                    card2.visibility = View.VISIBLE
                    jiesuan_add2.visibility = View.GONE
                    bank2.text = bean.data[0].userName
                    mName = bean.data[0].userName
                    card_num2.text = bean.data[0].cardNo
                    mAccount = bean.data[0].cardNo
                    // Stored as a String because it is passed on as a String extra.
                    mId = bean.data[0].id.toString()
                }else{
                    jiesuan_add2.visibility = View.VISIBLE
                    card2.visibility = View.GONE
                }

            }

        })
    }

    private fun initZfb() {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_tx_way
    }
}
