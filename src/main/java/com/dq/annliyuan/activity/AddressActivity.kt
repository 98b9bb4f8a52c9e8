/*
 * Lists the user's delivery addresses. When the screen is opened with a non-empty "aa" extra,
 * tapping an address returns it to the caller. The adapter is built in startAction, and onResume
 * refetches the whole list every time the screen shows, so an address added through
 * AddAddressActivity appears on return. Without the extra, taps on items do nothing.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.AddressAdapter
import com.dq.annliyuan.base.AddressListBean
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class AddressActivity : BaseActivity2() {
    /**
     * Must be set by initAdapter before initPrePare fills it from onResume.
     */
    lateinit var adapter: AddressAdapter
    var mSelectMode:String? = null
    override fun bindLayout(): Int {
        return R.layout.activity_address
    }

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0);//设置状态栏// 透明值
        findViewById<RelativeLayout>(R.id.backs_toolBar).setOnClickListener({
            finish();
        });
        findViewById<TextView>(R.id.title_toolBar).setText("收货地址");
        initAdapter()
        if(!intent.getStringExtra("aa").isNullOrEmpty()){
            mSelectMode = intent.getStringExtra("aa")
        }
        findViewById<TextView>(R.id.add_dizhi).setOnClickListener {
            // The add screen is started without asking for a result, and the new address shows up
            // through the reload in onResume.
            var intent = Intent(this,AddAddressActivity::class.java)
            startActivity(intent)
        }
    }
    private fun initAdapter() {
        adapter = AddressAdapter(this)
        findViewById<EasyRecyclerView>(R.id.rv_Address).adapter = adapter
        val manager = LinearLayoutManager(this)
        findViewById<EasyRecyclerView>(R.id.rv_Address).layoutManager = manager

        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // Only in select mode. It joins province, city, district and address with no
                // separators into one string, packs it with id, name and phone under result code
                // 2, and closes.
                if(mSelectMode != null && mSelectMode!!.length != 0){
                    val intent = Intent()
                    intent.putExtra("id",adapter.allData[position].id.toString())
                    intent.putExtra("address",adapter.allData[position].province + adapter.allData[position].city + adapter.allData[position].district +adapter.allData[position].address)
                    intent.putExtra("name",adapter.allData[position].name)
                    intent.putExtra("phone",adapter.allData[position].contaceMobile)
                    setResult(2, intent)
                    finish()
                }
            }
        })
    }

    private fun initPrePare() {
        UserMapper.getAddressList(object: OkGoStringCallBack<AddressListBean>(this, AddressListBean::class.java, true){
            override fun onSuccess2Bean(bean: AddressListBean) {
                // Clearing first keeps repeated onResume loads from stacking duplicate rows.
                adapter.clear()
                adapter.addAll(bean.data)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        initPrePare()
    }
}
