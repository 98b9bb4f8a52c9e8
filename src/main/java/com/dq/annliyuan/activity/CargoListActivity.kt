/*
 * Shows the items in the shopping cart, totals their quantity and price, and places an order for a
 * delivery address. On start the activity registers with EventBus, sets up the RecyclerView
 * adapter and then fetches the cart. Only a non-empty cart fills the shared list, computes the
 * totals and requests the default address. The address id comes either from that request or from
 * the AddressActivity result. Payment sends that id with the first cart line's cartId, then opens
 * ShouYinTaiActivity with the returned trade number. A "car" event recomputes the totals from the
 * shared list.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.InventoryAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.DefaultAddress
import com.dq.annliyuan.bean.InventoryBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.activity_cargo_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.json.JSONObject

import unnamed.getNum

class CargoListActivity : BaseActivity2() {
    lateinit var adapter: InventoryAdapter
    var id: String?=null
    var mNum = 0
    var mPrice = 0.0
    companion object{
        /**
         * Held in the companion object, so it outlives any single activity and is shared by every
         * instance. initPrePare replaces its contents on each cart load, and initStatic sums it.
         */
        var list:ArrayList<InventoryBean.DataBean> = ArrayList()
    }
    override fun bindLayout(): Int {
        return R.layout.activity_cargo_list
    }
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity),0)
        EventBus.getDefault().register(this)
        backs_toolBar.setOnClickListener {
           finish()
        }
        title_toolBar.setText("货品清单")
        pay_cargo.setOnClickListener {
            if(list.size<=0){
                Toast.makeText(this,"请添加商品到购物车",Toast.LENGTH_SHORT).show()
            }else{
                // The address view becomes visible only when an id has just been set, by
                // getAddress or onActivityResult. A hidden view therefore stands for "no address
                // id yet".
                if(address.visibility == View.GONE){
                    Toast.makeText(this,"地址不能为空",Toast.LENGTH_SHORT).show()
                }else{
                    val mHashMap:HashMap<String,String> = HashMap()
                    mHashMap["addressId"] = id.toString()
                    // Only the first cart line's cartId goes into the order request.
                    mHashMap["cartId"] = list[0].cartId.toString()
                    mHashMap["remark"] = ""
                    val mObj = JSONObject(mHashMap)
                    UserMapper.buyCarGo(mObj.toString(),object :OkGoStringCallBack<BaseBean>(this@CargoListActivity,BaseBean::class.java,true){
                        override fun onSuccess2Bean(bean: BaseBean) {
                            val mIntent = Intent(this@CargoListActivity,ShouYinTaiActivity::class.java)
                            mIntent.putExtra("outTradeNo",bean.data)
                            // The money extra is the label text as shown, including its "¥"
                            // prefix, not the numeric mPrice.
                            mIntent.putExtra("money",price_cargo.text.toString())
                            startActivityForResult(mIntent,2)
                        }
                    })
                }
            }
        }
        initAdapter()
        initPrePare()
    }

    private fun getAddress() {
        UserMapper.getDefaltAddress(object :OkGoStringCallBack<DefaultAddress>(this@CargoListActivity,DefaultAddress::class.java,true){
            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean: DefaultAddress) {
                // A null or empty contact phone is treated as having no default address, so the
                // picker prompt is shown and id keeps its previous value.
                if(bean.data.contaceMobile == null|| bean.data.contaceMobile.length==0){
                    choseAddress.visibility = View.VISIBLE
                    address.visibility = View.GONE
                }else{
                    choseAddress.visibility = View.GONE
                    address.visibility = View.VISIBLE
                    id = bean.data.id.toString()
                    name_cargo.text = bean.data.name+" "+bean.data.contaceMobile
                    addressDetail.text = bean.data.province+bean.data.city+bean.data.district+bean.data.address
                }
                // Both listeners are attached again on every response. Each opens AddressActivity
                // with request code 2, and a result code of 2 is read back in onActivityResult.
                choseAddress.setOnClickListener {
                    val mIntent =Intent(context,AddressActivity::class.java)
                    mIntent.putExtra("aa","aa")
                    startActivityForResult(mIntent,2)
                }
                address.setOnClickListener {
                    val mIntent =Intent(context,AddressActivity::class.java)
                    mIntent.putExtra("aa","aa")
                    startActivityForResult(mIntent,2)
                }
            }
        })
    }

    private fun initPrePare() {
        UserMapper.getInventory(object :OkGoStringCallBack<InventoryBean>(this@CargoListActivity,InventoryBean::class.java,true){
            override fun onSuccess2Bean(bean: InventoryBean) {
                // The shared list is emptied first, so an empty cart leaves no stale lines. An
                // empty response leaves the totals and the address untouched, and the address is
                // never requested.
                list.clear()
                if(bean.data.size>0){
                    list.addAll(bean.data)
                    adapter.clear()
                    adapter.addAll(list)
                    initStatic()
                    getAddress()
                }
            }
        })
    }
    @SuppressLint("SetTextI18n")
    private fun initStatic() {
        // The totals are reset before summing, so repeated calls from onCar don't pile up. For
        // example, a line of 2 at 10.0 and a line of 1 at 5.5 give mNum 3 and mPrice 25.5.
        mNum =0
        mPrice = 0.0
        for (i in 0 until list.size){
            mNum+=list[i].number
            mPrice+=(list[i].number.toDouble()*list[i].goodVo.discountPrice)
        }
        num_cargo.text = "共$mNum"+"件"
        price_cargo.text = "¥"+getNum(mPrice)
    }

    private fun initAdapter() {
        adapter = InventoryAdapter(this)
        rv_cargo.setAdapter(adapter)
        val mLayoutManager = LinearLayoutManager(this)
        rv_cargo.layoutManager = mLayoutManager

    }
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 is used for both the address picker and the cashier. Only result code 2
        // is treated as an address choice, and it reads the name, phone, id and address extras.
        if(requestCode == 2&&resultCode == 2){
            choseAddress.visibility = View.GONE
            address.visibility = View.VISIBLE
            name_cargo.text = data!!.getStringExtra("name")+data!!.getStringExtra("phone")
            id = data!!.getStringExtra("id")
            addressDetail.text = data!!.getStringExtra("address")
        }
        // Result code 5 from any request opens GoodStockActivity with "go" set and closes this
        // screen.
        if (resultCode == 5){
            val mIntent = Intent(this,GoodStockActivity::class.java)
            mIntent.putExtra("go",true)
            startActivity(mIntent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in startAction, so this activity stops receiving events
        // once it is gone.
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onCar(event:String){
        // Only the exact string "car" triggers a recount. Totals come from the companion list, so
        // they reflect whatever that list holds when the event arrives.
        if(event.isNotEmpty()&&event == "car"){
            initStatic()
        }
    }
}
