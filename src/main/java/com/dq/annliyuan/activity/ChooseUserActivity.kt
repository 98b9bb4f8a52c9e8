/*
 * Lets the user pick one of two roles, "ywy" or "md", and then go on to login. Tapping a role icon
 * swaps both icons' images, restyles tv_go, saves the role through AppApplication.setType and
 * setUserTypr, and records it in isChcoose. tv_go then passes that role to LoginActivity as
 * "userType" and closes this screen.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import com.dq.annliyuan.R
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_choose_user.*

class ChooseUserActivity : BaseActivity2() {
    override fun bindLayout(): Int {
        return R.layout.activity_choose_user
    }

    // Holds "ywy" or "md" once an icon is tapped; while empty, tv_go does nothing.
    var isChcoose = ""
    override fun startAction() {
        StatusBarUtil.setColor(this,resources.getColor(R.color.white),0)
        iv_yw_btn.setOnClickListener {
            // The tapped icon gets coupon_btn_n and the other gets coupon_btn2, so only one looks
            // chosen.
            iv_yw_btn.setImageResource(R.mipmap.coupon_btn_n)
            iv_md_btn.setImageResource(R.mipmap.coupon_btn2)
            tv_go.setBackground(resources.getDrawable(R.drawable.choose_user_btn_bg))
            AppApplication.setType(this,"ywy")
            isChcoose = "ywy"

            AppApplication.setUserTypr(this,"业务员")
        }
        iv_md_btn.setOnClickListener {
            iv_yw_btn.setImageResource(R.mipmap.coupon_btn2)
            iv_md_btn.setImageResource(R.mipmap.coupon_btn_n)
            tv_go.setBackground(resources.getDrawable(R.drawable.choose_user_btn_bg))
            AppApplication.setType(this,"md")
            isChcoose = "md"

            AppApplication.setUserTypr(this,"门店")
        }
        tv_go.setOnClickListener {
            if (isChcoose.isEmpty()) {
                return@setOnClickListener
            }
            // Replaces the activity's own intent property with the one sent to LoginActivity.
            intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("userType",isChcoose)
            startActivity(intent)
            finish()
        }
    }
}
