/*
 * Shows orders split into five status tabs, each backed by its own OrderFragment page in a
 * ViewPager. startAction builds one tab entity per title, then initFragmentList creates the pages,
 * then setSlidingTabsAndViewPager joins the two. Tab entities and fragments are matched by index,
 * so the three tab lists and the fragment list must keep the same length and order. The tab bar
 * and the pager each listen to the other, so a tap on a tab turns the page and a swipe moves the
 * tab highlight.
 */
package com.dq.annliyuan.activity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.MyFragmentPagerAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.fragment.OrderFragment
import com.dq.annliyuan.utils.TabEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_order_status.*

/**
 * Project : annliyuan
 */
class OrderStatusActivity : BaseActivity2() {
    // Pages for the pager, filled once by initFragmentList; the page at index i belongs to tab i.
    private var fragmentList: MutableList<Fragment> = mutableListOf()
    // Tab captions; their count sets how many tab entities are built, and each caption must line
    // up with the fragment at the same index.
    private val tabbarTitles = listOf<String>("全部", "待支付", "待发货", "待收货", "已完成")
    // Read by index alongside tabbarTitles, so this list and tabbarImgs each need at least as many
    // entries as there are titles, or the loop in startAction throws IndexOutOfBoundsException.
    private val tabbarSelectImgs = listOf<Int>(
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher
    )
    private val tabbarImgs = listOf<Int>(
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher,
        R.mipmap.ic_launcher
    )
    // Filled in startAction and handed to the tab bar in setSlidingTabsAndViewPager, so the loop
    // must run before that call.
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        title_toolBar.text = "订单状态"
        backs_toolBar.setOnClickListener { finish() }
        for (i in tabbarTitles.indices) {
            mTabEntities.add(
                TabEntity(
                    tabbarTitles[i],
                    tabbarSelectImgs[i],
                    tabbarImgs[i]
                )
            )
        }
        // The fragments must exist before the next call builds the adapter from fragmentList.
        initFragmentList()
        setSlidingTabsAndViewPager()
    }

    private fun initFragmentList() {
        // Each page gets its type string before it is added; the add order below decides which tab
        // gets which type, e.g. index 1 (待支付) gets waitPay.
        var orderFragment = OrderFragment()
        orderFragment.mType = "all"
        var orderFragment2 = OrderFragment()
        orderFragment2.mType = "waitPay"
        var orderFragment3 = OrderFragment()
        orderFragment3.mType = "waitSendGoods"
        var orderFragment4 = OrderFragment()
        orderFragment4.mType = "waitTakeGoods"
        var orderFragment5 = OrderFragment()
        orderFragment5.mType = "hasTakeGoods"
        fragmentList.add(orderFragment)
        fragmentList.add(orderFragment2)
        fragmentList.add(orderFragment3)
        fragmentList.add(orderFragment4)
        fragmentList.add(orderFragment5)
    }

    private fun setSlidingTabsAndViewPager() {
        val adapter =
            MyFragmentPagerAdapter(
                supportFragmentManager,
                fragmentList
            )
        // A limit of 5 keeps up to five pages on each side alive; with only five pages, every page
        // is kept once created, so switching tabs does not rebuild it.
        vp.offscreenPageLimit = 5
        vp.adapter = adapter
        tab_top.setTabData(mTabEntities)
        tab_top.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false switches pages without the slide animation.
                vp.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab highlight in step when the page changes by swipe; a tab tap also
                // arrives here and sets the same index again.
                tab_top.currentTab = position
            }

        })
    }

    // Layout id handed to BaseActivity2; the synthetic views used above (vp, tab_top,
    // title_toolBar, backs_toolBar) come from this layout.
    override fun bindLayout(): Int {
        return R.layout.activity_order_status
    }
}
