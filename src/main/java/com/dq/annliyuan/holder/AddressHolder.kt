/*
 * Binds one saved address to a list row and handles the row's three actions. The row shows the
 * name, phone, the address parts joined with no separator, and a checkbox that is ticked only for
 * the default address. Edit opens AddAddressActivity with the fields as extras. Ticking a
 * non-default address sends a full update to the server; on success the owning AddressAdapter's
 * data is rewritten so that only this bean carries the default marker. Delete removes the bean
 * after the server confirms it.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import com.dq.annliyuan.R
import com.dq.annliyuan.activity.AddAddressActivity
import com.dq.annliyuan.adapter.AddressAdapter
import com.dq.annliyuan.base.AddressListBean
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.adapter.BaseViewHolder

import org.json.JSONObject

class AddressHolder(parent: ViewGroup) : BaseViewHolder<AddressListBean.DataBean>(parent, R.layout.address_item) {

    @SuppressLint("SetTextI18n")
    override fun setData(data: AddressListBean.DataBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.name_text).text = data.name
        itemView.findViewById<TextView>(R.id.phone_text).text = data.contaceMobile
        itemView.findViewById<TextView>(R.id.address_txt).text = data.province + data.city + data.district + data.address
        val check = itemView.findViewById<CheckBox>(R.id.checkbox)
        // Only the exact marker string "defaultAddress" ticks the box; any other value, such as
        // "normalAddress" or null, leaves it unticked.
        check.isChecked = (data.defaultAddress == "defaultAddress")
        // Listeners are set again on every bind, so a recycled row acts on the bean it currently
        // shows.
        itemView.findViewById<TextView>(R.id.edit_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent2 = Intent(context, AddAddressActivity::class.java)
                // The id travels as a String extra, not a number.
                intent2.putExtra("id", data.id.toString())
                intent2.putExtra("name", data.name)
                intent2.putExtra("phone", data.contaceMobile)
                // Province, city and district go to the edit screen joined into one "city" string
                // for display and one by one for the update, the street part as "detail".
                intent2.putExtra("city", data.province + data.city + data.district)
                intent2.putExtra("detail", data.address)
                intent2.putExtra("province", data.province)
                intent2.putExtra("cityName", data.city)
                intent2.putExtra("district", data.district)
                intent2.putExtra("default", data.defaultAddress)
                context.startActivity(intent2)
            }
        })
        // Only a non-default address can be made the default one; a recycled row loses the
        // listener of the address it showed before.
        if (data.defaultAddress != "defaultAddress")
            itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The update body repeats every address field, with the country fixed and the
                    // default marker set, rather than sending the flag alone; the id goes as a
                    // separate argument.
                    val map = HashMap<String, String>()
                    map.put("country", "中国")
                    map.put("province", data.province)
                    map.put("city", data.city)
                    map.put("district", data.district)
                    map.put("address", data.address)
                    map.put("name", data.name)
                    map.put("contaceMobile", data.contaceMobile)
                    map.put("defaultAddress", "defaultAddress")
                    val json = JSONObject(map)
                    UserMapper.updteAddress(json.toString(), data.id.toString(), object : OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,true) {
                        override fun onSuccess2Bean(bean: BaseBean) {
                            // Every bean in the adapter is first marked "normalAddress", so at
                            // most one default is left after the next line; an empty list skips
                            // the loop.
                            for (i in 0..getOwnerAdapter<AddressAdapter>()!!.allData.size - 1) {
                                getOwnerAdapter<AddressAdapter>()!!.allData[i].defaultAddress = "normalAddress"
                            }
                            // The address that was clicked, wherever its row is by now.
                            data.defaultAddress = "defaultAddress"
                            // A full redraw is needed because the checkbox and listener of other
                            // rows change too, e.g. the old default row becomes clickable again.
                            getOwnerAdapter<AddressAdapter>()!!.notifyDataSetChanged()
                        }
                    })
                }
            })
        else itemView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener(null)
        itemView.findViewById<TextView>(R.id.del_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The server call runs first, and the row stays until it succeeds.
                UserMapper.deleteAddress(data.id.toString(), object : OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show()
                        // Removal is by the bean rather than by position, so a row that moved
                        // while the request was pending is still the one removed.
                        getOwnerAdapter<AddressAdapter>()!!.remove(data)
                        getOwnerAdapter<AddressAdapter>()!!.notifyDataSetChanged()
                    }
                })
            }
        })
    }

}
