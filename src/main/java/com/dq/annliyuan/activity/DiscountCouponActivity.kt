/*
 * Shows coupons on two tabs, platform and personal, in the fl_coupon container. Both fragments are
 * created once in startAction, and every switch reuses the same list through
 * FragmentHelper.switchFragment, chosen by index. Each tab click first restyles both tab labels
 * and backgrounds to mark the selected tab, then switches. A separate button opens AddYhqActivity
 * to add a coupon.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.CouponAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.fragment.PersonalCoupon_fragment
import com.dq.annliyuan.fragment.PlatformCoupon_fragment
import com.dq.annliyuan.utils.FragmentHelper
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_discount_coupon.*

class DiscountCouponActivity : BaseActivity2() {
    override fun bindLayout() = R.layout.activity_discount_coupon
    lateinit var adapter: CouponAdapter
    // Order matters: index 0 is the platform fragment and index 1 the personal one, matching the
    // indices passed to switchFragment.
    val fragments = ArrayList<Fragment>()
    var page = 1
    override fun startAction() {
        StatusBarUtil.setColor(this, this.resources.getColor(R.color.colorActivity), 0)
        iv_backs.setOnClickListener {
            finish()
        }
        add_coupon.setOnClickListener{
            val intent=Intent(this@DiscountCouponActivity,AddYhqActivity::class.java)
            startActivity(intent)
        }
        //代金券
        fragments.add(PlatformCoupon_fragment())
        fragments.add(PersonalCoupon_fragment())
        // The platform fragment (index 0) is shown on start, the same one the platform tab click
        // selects.
        FragmentHelper.switchFragment(supportFragmentManager, fragments, 0, R.id.fl_coupon, 0, 0)
        platform_yhq.setOnClickListener {
            tv_yhq_platform.setTextColor(this.resources.getColor(R.color.colorActivity))
            tv_yhq_personage.setTextColor(this.resources.getColor(R.color.white))
            platform_yhq.setBackgroundResource(R.drawable.sh_shape2)
            personage_yhq.setBackgroundResource(R.drawable.personage_shape)
            FragmentHelper.switchFragment(supportFragmentManager, fragments, 0, R.id.fl_coupon, 0, 0)
        }
        personage_yhq.setOnClickListener {
            tv_yhq_platform.setTextColor(this.resources.getColor(R.color.white))
            tv_yhq_personage.setTextColor(this.resources.getColor(R.color.colorActivity))
            platform_yhq.setBackgroundResource(R.drawable.plat_shape2)
            personage_yhq.setBackgroundResource(R.drawable.person_shape2)
            // Index 1 selects the personal coupon fragment added second above.
            FragmentHelper.switchFragment(supportFragmentManager, fragments, 1, R.id.fl_coupon, 0, 0)
        }

    }

}
