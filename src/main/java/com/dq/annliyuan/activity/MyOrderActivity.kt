/*
 * Hosts three order-list fragments (all orders, awaiting verification, stocks) in the fl_order
 * container and switches between them with three tabs. initFragment must run before the first
 * switchFragment call, because the calls select fragments by their position in fragmentList. Each
 * tab click switches to its index, colors its own label #FC503F and the other labels #333333, and
 * shows only its own indicator view.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.fragment.OrderAllFragment
import com.dq.annliyuan.fragment.StocksFragment
import com.dq.annliyuan.fragment.WaitVerificationFragment
import com.dq.annliyuan.utils.FragmentHelper
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_my_order.*

class MyOrderActivity : BaseActivity2() {
    // The positions are fixed by the order in which initFragment adds the fragments: 0 all, 1
    // awaiting verification, 2 stocks.
    private var fragmentList: MutableList<Fragment> = ArrayList()
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "我的订单"
        initFragment()
        // Opens on the all-orders fragment, which matches the all tab's highlighted state.
        FragmentHelper.switchFragment(supportFragmentManager, fragmentList, 0, R.id.fl_order, 0, 0)
        initClick()
    }

    @SuppressLint("ResourceType")
    private fun initClick() {
        // Tab index 0 selects the label tv_all and the indicator view.
        all_order.setOnClickListener {
            FragmentHelper.switchFragment(supportFragmentManager, fragmentList, 0, R.id.fl_order, 0, 0)
            tv_all.setTextColor(Color.parseColor("#FC503F"))
            tv_hx.setTextColor(Color.parseColor("#333333"))
            tv_stocks.setTextColor(Color.parseColor("#333333"))
            view.visibility = View.VISIBLE
            view2.visibility = View.GONE
            view3.visibility = View.GONE
        }
        // Tab index 1 selects tv_hx and view2.
        hx_order.setOnClickListener {
            FragmentHelper.switchFragment(supportFragmentManager, fragmentList, 1, R.id.fl_order, 0, 0)
            tv_all.setTextColor(Color.parseColor("#333333"))
            tv_hx.setTextColor(Color.parseColor("#FC503F"))
            tv_stocks.setTextColor(Color.parseColor("#333333"))
            view.visibility = View.GONE
            view2.visibility = View.VISIBLE
            view3.visibility = View.GONE
        }

        // Tab index 2 selects tv_stocks and view3.
        stocks.setOnClickListener {
            FragmentHelper.switchFragment(supportFragmentManager, fragmentList, 2, R.id.fl_order, 0, 0)
            tv_all.setTextColor(Color.parseColor("#333333"))
            tv_hx.setTextColor(Color.parseColor("#333333"))
            tv_stocks.setTextColor(Color.parseColor("#FC503F"))
            view.visibility=View.GONE
            view2.visibility=View.GONE
            view3.visibility=View.VISIBLE
        }
    }

    // Called once from startAction. Calling it again would append duplicate fragments after index
    // 2.
    private fun initFragment() {
        val allFragment = OrderAllFragment()
        val hxFragment = WaitVerificationFragment()
        val stockFragment = StocksFragment()
        fragmentList.add(allFragment)
        fragmentList.add(hxFragment)
        fragmentList.add(stockFragment)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_my_order
    }
}
