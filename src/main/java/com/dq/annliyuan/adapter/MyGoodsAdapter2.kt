/*
 * Lists MyGoodsBean.DataBean items through MyGoodsHolder2 and passes the adapter's type string to
 * every holder it creates.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.MyGoodsBean
import com.dq.annliyuan.holder.MyGoodsHolder2
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class MyGoodsAdapter2(context: Context, var type: String) : RecyclerArrayAdapter<MyGoodsBean.DataBean>(context) {

    override fun OnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MyGoodsBean.DataBean> {

        // type is read when a holder is created, so holders made before type is reassigned keep
        // the earlier value.
        return MyGoodsHolder2(parent, type)
    }

}
