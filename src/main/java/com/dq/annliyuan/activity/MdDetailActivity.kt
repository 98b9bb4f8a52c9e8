/*
 * Shows the details of one store, identified by the "id" extra. startAction sets up the toolbar,
 * then reads the id, then requests the store with UserMapper.YwgetMdDetail. On success it fills
 * each text view with a trimmed field from the response.
 */
package com.dq.annliyuan.activity

import android.view.View
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.MdDetailBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_md_detail.*

class MdDetailActivity : BaseActivity2() {
    // Stays empty unless the launching intent carries "id". It must be filled before getDetail
    // runs, because its value is passed when the request is made.
    var id = ""
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity),0)
        title_toolBar.text = "门店详情"
        backs_toolBar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Must come before getDetail. Swapping these two calls would send the empty default id.
        getIntentData()
        getDetail()
    }
    private fun getIntentData(){
        if (intent != null){
            id = intent.getStringExtra("id")
        }
    }

    private fun getDetail(){
        UserMapper.YwgetMdDetail(id,object :OkGoStringCallBack<MdDetailBean>(this,MdDetailBean::class.java,false){
            override fun onSuccess2Bean(bean: MdDetailBean) {
                // Every field is trimmed before display, so surrounding whitespace from the server
                // never reaches the labels.
                tv_md_name.text = bean.data.name.trim()
                tv_md_adress.text = bean.data.address.trim()
                tv_user_name.text = bean.data.legalName.trim()
                tv_user_phone.text = bean.data.contaceMobile.trim()
                tv_md_content.text = bean.data.orgDesctiprion.trim()
                tv_md_account.text = bean.data.userName.trim()
                tv_md_time.text = bean.data.createTime.trim()
                tv_month_all.text = bean.data.tradeAmountMonth.trim()
                tv_month_sy.text = bean.data.tradeSuccessAmountMonth.trim()
                tv_money_all.text = bean.data.tradeAmount.trim()
                tv_money_sy.text = bean.data.tradeSuccessAmount.trim()
            }
        })
    }
    override fun bindLayout(): Int {
        return R.layout.activity_md_detail
    }
}
