/*
 * Shows an order confirmation screen for buying a single goods item directly. It reads the name,
 * price, quantity, total, goods id and category id from the launching intent, shows them, and
 * requests the default address. Whether the address block is visible is the state the pay button
 * checks before it places an order. Paying sends a JSON order built from the fields, and on
 * success opens ShouYinTaiActivity with the returned trade number. onActivityResult takes in an
 * address chosen in AddressActivity, and on result code 5 moves to GoodStockActivity.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.DefaultAddress
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_direct_bug.*
import org.json.JSONObject

class DirectBugActivity : BaseActivity2() {
    override fun bindLayout() = R.layout.activity_direct_bug
    var mName: String? = null
    /**
     * Filled either from the default-address response or from the address picker result, and sent
     * as addressId when paying.
     */
    var mAddressId: String? = null
    var mNum: String? = null
    var mPrice: String? = null
    var mTotalMoney: String? = null
    var mId: String? = null
    var mCateId: String? = null
    @SuppressLint("SetTextI18n")
    override fun startAction() {
        StatusBarUtil.setColor(this, this.resources.getColor(R.color.colorActivity), 0)

        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "确认订单"
        mName = intent.getStringExtra("name")
        mPrice = intent.getStringExtra("price")
        mNum = intent.getStringExtra("num")
        mTotalMoney = intent.getStringExtra("total")
        mId = intent.getStringExtra("id")
        mCateId = intent.getStringExtra("cateId")
        name_direct.text = mName
        num_direct.text = mNum
        price_direct.text = mPrice
        // This text is later passed on as "money" with its prefix, so a total of "30" is forwarded
        // as "¥ 30".
        price_cargo_direct.text = "¥ $mTotalMoney"
        getAddress()
        pay_cargo_direct.setOnClickListener {
            // The address view becomes VISIBLE only after a default address with a mobile number
            // loads or after the picker returns one, so GONE here means no address id has been
            // set.
            if (address.visibility == View.GONE) {
                Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show()
            } else {

                // Each value goes through toString, and remark is always sent empty.
                val map = HashMap<String, String>()
                map["goodsId"] = mId.toString()
                map["productIds"] = mCateId.toString()
                map["addressId"] = mAddressId.toString()
                map["remark"] = ""
                map["goodsNum"] = mNum.toString()
                UserMapper.directBuy(JSONObject(map).toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        val intent = Intent(this@DirectBugActivity, ShouYinTaiActivity::class.java)
                        intent.putExtra("outTradeNo", bean.data)
                        intent.putExtra("money", price_cargo_direct.text.toString())
                        // Request code 2 is also used for the address picker, so onActivityResult
                        // tells the two apart by result code.
                        startActivityForResult(intent, 2)
                    }
                })
            }
        }
    }

    private fun getAddress() {
        UserMapper.getDefaltAddress(object : OkGoStringCallBack<DefaultAddress>(this, DefaultAddress::class.java, false) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean: DefaultAddress) {
                // A non-empty contact mobile is taken as the sign that a default address exists,
                // and only then is mAddressId set.
                if (!bean.data.contaceMobile.isNullOrEmpty()) {
                    choseAddress.visibility = View.GONE
                    address.visibility = View.VISIBLE
                    mAddressId = bean.data.id.toString()
                    name_cargo.text = bean.data.name + " " + bean.data.contaceMobile
                    addressDetail.text = bean.data.province + bean.data.city + bean.data.district + bean.data.address
                } else {
                    choseAddress.visibility = View.VISIBLE
                    address.visibility = View.GONE
                }
                // These click listeners are attached only once the address response arrives, so
                // until then neither view opens the picker from here.
                choseAddress.setOnClickListener {
                    val intent = Intent(context, AddressActivity::class.java)
                    intent.putExtra("aa","aa")
                    startActivityForResult(intent, 2)
                }
                address.setOnClickListener{
                    val intent = Intent(context, AddressActivity::class.java)
                    intent.putExtra("aa","aa")
                    startActivityForResult(intent, 2)
                }

            }

        })
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a picker result that also returns result code 2 replaces the shown address and
        // mAddressId; name and phone are joined with no separator.
        if (requestCode == 2 && resultCode == 2) {
            choseAddress.visibility = View.GONE
            address.visibility = View.VISIBLE
            name_cargo.text = data!!.getStringExtra("name") + data!!.getStringExtra("phone")
            mAddressId = data!!.getStringExtra("id")
            addressDetail.text = data!!.getStringExtra("address")
        }

        // Result code 5 is checked whatever the request code was, and it replaces this screen with
        // GoodStockActivity.
        when (resultCode) {
            5 -> {
                val intent = Intent(this@DirectBugActivity, GoodStockActivity::class.java)
                intent.putExtra("go",true)
                startActivity(intent)
                finish()
            }
        }
    }

}
