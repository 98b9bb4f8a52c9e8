/*
 * Shows one coupon's details and, for personal coupons, a paged list of its grant records.
 * startAction reads the id and type extras, sets up the load-more listener, then calls
 * initPrePare. Its detail callback fills the views and, only when the type extra is "personal",
 * calls initcomparison, which builds the adapter and loads the first page. Load-more appends
 * further pages to the adapter that initAdapter creates.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.GrantUser
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.CouponDetailBean
import com.dq.annliyuan.bean.GrantUserBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.StringUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_coupon_detail.*

class CouponDetailActivity : BaseActivity2() {
  // Taken from the "id" extra and sent as mId.toString(), so a missing extra goes out as the text
  // "null".
  var mId : String? = null
  // Taken from the "type" extra. "personal" shows rl_grant and loads records, "store" hides it,
  // and any other value leaves it as laid out.
  var mType : String? = null
  lateinit var adapter : GrantUser
  // A 1-based page index shared by the first load and load-more. Each request asks for 12 records.
  var page = 1
  var mList = ArrayList<GrantUserBean.DataBean>()
  override fun startAction() {
    StatusBarUtil.setColor(this@CouponDetailActivity, resources.getColor(R.color.colorActivity), 0)
    backs_toolBar.setOnClickListener {
      finish()
    }
    title_toolBar.text = "优惠券详情"
    mId = intent.getStringExtra("id")
    mType = intent.getStringExtra("type")
    smart.setOnLoadMoreListener {
      // The index is raised before the request, so the first load-more asks for page 2.
      page++
      UserMapper.getYhqRecord(mId.toString(),page.toString(),12.toString()
        , object : OkGoStringCallBack<GrantUserBean>(this@CouponDetailActivity,GrantUserBean::class.java,true){
          override fun onSuccess2Bean(bean: GrantUserBean) {
            // Appends without clearing, and finishLoadMore runs only on success.
            adapter.addAll(bean.data)
            smart.finishLoadMore()
          }
        })
    }
    initPrePare()
  }

  private fun initPrePare() {
    UserMapper.getYhqDetail(mId.toString(),object : OkGoStringCallBack<CouponDetailBean>(this@CouponDetailActivity,CouponDetailBean::class.java,true){
      @SuppressLint("SetTextI18n")
      override fun onSuccess2Bean(bean: CouponDetailBean) {
        if(!StringUtils.isEmpty(bean.data.name)){
          // A 15-character name shows its first 12 characters plus "..", while a 12-character name
          // is shown whole. An empty name leaves the view unchanged.
          if(bean.data.name.length <= 12 ){
            yhq_name.text = bean.data.name
          }else{
            yhq_name.text = bean.data.name.substring(0,12) + ".."
          }
        }
        if(!StringUtils.isEmpty(bean.data.content)){
          if(bean.data.content.length <= 12 ){
            yhq_describe.text = bean.data.content
          }else{
            yhq_describe.text = bean.data.content.substring(0,12) + ".."
          }
        }
        // Types other than "personal" and "store" leave yhq_type unchanged.
        if(bean.data.type == "personal"){
          yhq_type.text = "个人"
        }else if(bean.data.type == "store"){
          yhq_type.text = "门店"
        }
        yhq_money.text = "¥" + bean.data.discountPrice
        yhq_threshold.text = "¥满" + bean.data.fullPrice + "可用"
        yhq_startTime.text = bean.data.startTime
        yhq_endTime.text = bean.data.expireTime
        yhq_num.text = bean.data.number.toString() + "张"
        yhq_getNum.text = bean.data.receiveNumber.toString() + "张"
        yhq_userNum.text = bean.data.usedNumber.toString() + "张"
        // The choice uses the intent's type, not bean.data.type.
        if(mType == "personal"){
          rl_grant.visibility = View.VISIBLE
          initcomparison()
        }else if(mType == "store"){
          rl_grant.visibility = View.GONE
        }
      }

    })
  }

  private fun initcomparison() {
    initAdapter()
    // Sends the current page value, which is 1 on the first call.
    UserMapper.getYhqRecord(mId.toString(),page.toString(),12.toString()
      , object : OkGoStringCallBack<GrantUserBean>(this@CouponDetailActivity,GrantUserBean::class.java,true){
        override fun onSuccess2Bean(bean: GrantUserBean) {
          // Clearing first makes this response replace the list rather than add to it.
          adapter.clear()
          adapter.addAll(bean.data)
        }
      })
  }

  private fun initAdapter() {
    val manager = LinearLayoutManager(this)
    rv_grantUser.layoutManager = manager
    adapter = GrantUser(this)
    rv_grantUser.adapter = adapter
  }

  override fun bindLayout(): Int {
    return R.layout.activity_coupon_detail
  }

 }
