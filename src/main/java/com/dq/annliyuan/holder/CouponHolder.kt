/*
 * Holds a coupon row in the yhq_item layout; setData only passes the bean to the base class.
 * delete asks the server to remove a coupon by id and, once it succeeds, drops the matching row
 * from the owning CouponAdapter.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.view.ViewGroup

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.CouponAdapter
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.CouponListBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class CouponHolder(parent: ViewGroup) : BaseViewHolder<CouponListBean.DataBean>(parent, R.layout.yhq_item) {

    @SuppressLint("SetTextI18n")
    override fun setData(data: CouponListBean.DataBean) {
        super.setData(data)

    }

    private fun delete(id:String){
        UserMapper.deleteCoupon(id,object : OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,true){
            override fun onSuccess2Bean(bean: BaseBean) {
                // Removal uses the holder's position when the response arrives, so it removes
                // whatever row this holder shows at that moment.
                getOwnerAdapter<CouponAdapter>()!!.remove(position)
                getOwnerAdapter<CouponAdapter>()!!.notifyDataSetChanged()
            }
        })
    }
}
