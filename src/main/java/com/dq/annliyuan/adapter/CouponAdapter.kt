/*
 * Shows CouponListBean.DataBean items in a RecyclerArrayAdapter, which holds the list; each row is
 * built as a CouponHolder.
 */
package com.dq.annliyuan.adapter

import android.content.Context
import android.view.ViewGroup

import com.dq.annliyuan.bean.CouponListBean
import com.dq.annliyuan.holder.CouponHolder
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

class CouponAdapter(context: Context) :
    RecyclerArrayAdapter<CouponListBean.DataBean>(context) {
    /**
     * viewType is ignored, so every coupon row gets the same holder type.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CouponListBean.DataBean> {
        return CouponHolder(parent)
    }

}
