/*
 * Binds one MyGoodsBean.DataBean to a mygoods_item row in an EasyRecyclerView list and connects
 * the row's buttons to server calls. setData fills in the text and image, picks a shelf icon from
 * upperStatus and attaches click listeners. Each server-backed listener edits the owning
 * MyGoodsAdapter2's data on success and then calls notifyDataSetChanged, so the list redraws with
 * the new state. The type given at construction decides whether the edit button appears.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.AddGoodsActivity
import com.dq.annliyuan.activity.MyGoodsDetailActivity
import com.dq.annliyuan.adapter.MyGoodsAdapter2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.MyGoodsBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import unnamed.getNum

/**
 * type is fixed for the life of the holder, so every item it binds uses the same mode; only "aa"
 * enables the edit button.
 */
class MyGoodsHolder2(parent: ViewGroup, type: String) : BaseViewHolder<MyGoodsBean.DataBean>(parent,R.layout.mygoods_item) {

    var type: String
    init {
        this.type=type
    }

    @SuppressLint("SetTextI18n")
    override fun setData(data: MyGoodsBean.DataBean) {
        super.setData(data)
        var name=data.goodsName
        // Names of up to 8 characters show in full; a 10-character name shows its first 8
        // characters followed by "...". A null or empty name leaves the text view as it was.
        if(!name.isNullOrEmpty()){
            if(name.length<=8){
                itemView.findViewById<TextView>(R.id.name_goods_item).text=name
            }else {
              itemView.findViewById<TextView>(R.id.name_goods_item).text= name.substring(0,8)+"..."
            }
        }

        itemView.findViewById<TextView>(R.id.cate_goods_item).text="分类: "+data.categoryName
        itemView.findViewById<TextView>(R.id.price_goods_item).text="¥"+getNum(data.goodsPrice)
        itemView.findViewById<TextView>(R.id.price_origin_item).text="¥"+getNum(data.originalPrice)
        // Assigning flags replaces any existing paint flags with strike-through plus
        // anti-aliasing, so the original price is drawn crossed out.
        itemView.findViewById<TextView>(R.id.price_origin_item).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
       Glide.with(context).load(data.goodsImgUrl).into(itemView.findViewById<ImageView>(R.id.iv_goods_Item))

        // The sj icon is shown only for "已下架" and the xj icon only for "已上架"; any other status
        // leaves both icons' visibility as it was.
        if(data.upperStatus=="已下架"){
            itemView.findViewById<ImageView>(R.id.sj_goods_item).visibility=View.VISIBLE
            itemView.findViewById<ImageView>(R.id.xj_goods_item).visibility=View.GONE
        }else if(data.upperStatus=="已上架"){
            itemView.findViewById<ImageView>(R.id.sj_goods_item).visibility=View.GONE
            itemView.findViewById<ImageView>(R.id.xj_goods_item).visibility=View.VISIBLE
        }

        // Tapping the row opens the detail screen, passing the id as a string extra named "id".
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                 val intent= Intent(context,MyGoodsDetailActivity::class.java)
                intent.putExtra("id",data.id.toString())
                context.startActivity(intent)
            }
        })

        // In "aa" mode the edit button opens AddGoodsActivity with the same "id" extra; otherwise
        // the button is hidden.
        if(type=="aa"){
            itemView.findViewById<ImageView>(R.id.update_goods_item).visibility=View.VISIBLE
            itemView.findViewById<ImageView>(R.id.update_goods_item).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    val intent= Intent(context,AddGoodsActivity::class.java)
                    intent.putExtra("id",data.id.toString())
                    context.startActivity(intent)
                }
            })
        }else{
            itemView.findViewById<ImageView>(R.id.update_goods_item).visibility=View.GONE
        }
        itemView.findViewById<ImageView>(R.id.sj_goods_item).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // On success the local item becomes "已上架" without a reload from the server;
                // position is read when the response arrives, so it is the holder's position at
                // that moment.
                UserMapper.putAway(data.id.toString(),object :OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,true){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(context,"已上架",Toast.LENGTH_SHORT).show()
                        getOwnerAdapter<MyGoodsAdapter2>()!!.allData.get(position).upperStatus="已上架"
                        getOwnerAdapter<MyGoodsAdapter2>()!!.notifyDataSetChanged()
                    }
                })
            }

        })
        itemView.findViewById<ImageView>(R.id.xj_goods_item).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // This makes the same putAway call as the sj icon; only the status written locally
                // differs, here "已下架".
                UserMapper.putAway(data.id.toString(),object :OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,true){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(context,"已下架",Toast.LENGTH_SHORT).show()
                        getOwnerAdapter<MyGoodsAdapter2>()!!.allData.get(position).upperStatus="已下架"
                        getOwnerAdapter<MyGoodsAdapter2>()!!.notifyDataSetChanged()
                    }
                })
            }

        })
        itemView.findViewById<ImageView>(R.id.del_goods_item).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // After a successful delete, the item at the holder's current position is removed
                // from the adapter, then the list is refreshed.
                UserMapper.delGoods(data.id.toString(),object :OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,true){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(context,"已删除",Toast.LENGTH_SHORT).show()
                        getOwnerAdapter<MyGoodsAdapter2>()!!.remove(position)
                        getOwnerAdapter<MyGoodsAdapter2>()!!.notifyDataSetChanged()
                    }
                })
            }

        })
    }
}
