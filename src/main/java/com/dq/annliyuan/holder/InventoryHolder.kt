/*
 * Binds one cart entry to a row showing the goods name, the discount price formatted by getNum and
 * the quantity, and wires four controls that each send a UserMapper request. Local state changes
 * only inside each success callback. Each callback updates the shared CargoListActivity.list entry
 * at this row's position, posts "car" on the default EventBus, then refreshes the owning
 * InventoryAdapter. The delete callback also removes the row from the adapter before posting.
 */
package com.dq.annliyuan.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.CargoListActivity
import com.dq.annliyuan.adapter.InventoryAdapter
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.InventoryBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.HuaBoDialog
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.getNum
import java.util.HashMap

class InventoryHolder(parent: ViewGroup) : BaseViewHolder<InventoryBean.DataBean>(
    parent,
    R.layout.cargo_item) {
    override fun setData(data: InventoryBean.DataBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.name_cargoItem).text = data.goodVo.goodsName
        itemView.findViewById<TextView>(R.id.price_cargoItem).text = getNum(data.goodVo.discountPrice)
        itemView.findViewById<TextView>(R.id.num_goods).text = "${data.number}"
        // The guard compares the displayed text with "1", so a row showing 1 sends no decrement
        // request at all.
        itemView.findViewById<ImageView>(R.id.reduce).setOnClickListener {
            // The quantity is never reduced below one
            if (itemView.findViewById<TextView>(R.id.num_goods).text.toString() != "1") {
                UserMapper.bugCarReduce(
                    "${data.id}",
                    object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, true) {
                        override fun onSuccess2Bean(bean: BaseBean) {
                            // CargoListActivity.list is indexed by this holder's position, so it
                            // must stay in the same order as the adapter's items for the right
                            // entry to change.
                            CargoListActivity.list[position].number -= 1
                            EventBus.getDefault().post("car")
                            getOwnerAdapter<InventoryAdapter>()!!.notifyDataSetChanged()
                        }
                    })
            }
        }
        itemView.findViewById<ImageView>(R.id.add).setOnClickListener {
            // The add request body is built as a JSON object holding the product's goodsId and an
            // empty specificateId.
            val map: HashMap<String, String> = HashMap()
            map["goodsId"] = data.goodVo.id.toString()
            map["specificateId"] = ""
            val jsonObject = JSONObject(map as Map<*, *>)
            UserMapper.bugCarAdd(
                jsonObject.toString(),
                object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        // The count is raised only after the request succeeds, by exactly one,
                        // e.g. 3 becomes 4, and then the row is redrawn.
                        CargoListActivity.list[position].number += 1
                        EventBus.getDefault().post("car")
                        getOwnerAdapter<InventoryAdapter>()!!.notifyDataSetChanged()
                    }

                })
        }
        itemView.findViewById<ImageView>(R.id.del_cargoItem).setOnClickListener {
            UserMapper.buyCarDel("${data.id}",
                object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        // The entry is removed from both the shared list and the adapter at the
                        // same position; removing it from only one would shift every later index
                        // out of step.
                        CargoListActivity.list.removeAt(position)
                        getOwnerAdapter<InventoryAdapter>()!!.remove(position)
                        EventBus.getDefault().post("car")
                        getOwnerAdapter<InventoryAdapter>()!!.notifyDataSetChanged()
                    }
                })
        }
        // Tapping the count opens HuaBoDialog, and the text confirmed there is sent unchanged as
        // the new quantity.
        itemView.findViewById<TextView>(R.id.num_goods).setOnClickListener {
            HuaBoDialog(context, object : HuaBoDialog.HuaBoListener {
                override fun ensure(input: String) {
                    UserMapper.updateNum(
                        "${data.id}",
                        input,
                        object : OkGoStringCallBack<BaseBean>(context, BaseBean::class.java, true) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                // The confirmed text is parsed for the local entry, e.g. input "5"
                                // sets number to 5.
                                CargoListActivity.list[position].number = input.toInt()
                                EventBus.getDefault().post("car")
                                getOwnerAdapter<InventoryAdapter>()!!.notifyDataSetChanged()
                            }
                        })
                }
            }).show()
        }
    }
}
