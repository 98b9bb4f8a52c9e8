/*
 * Lists MyGoodBean.DataBean items in an EasyRecyclerView, binding each row with the MyGoodHolder
 * in this package.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.MyGoodBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class MyGoodsAdapter(context: Context) : RecyclerArrayAdapter<MyGoodBean.DataBean>(context) {
    /**
     * viewType is ignored, so every row uses MyGoodHolder.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MyGoodBean.DataBean> {

        return MyGoodHolder(parent)
    }

}
