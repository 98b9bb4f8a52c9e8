/*
 * Hosts the four home pages and swaps them into fl_main2 when a bottom tab is clicked. Tab i maps
 * to fragmentList[i], so the order of the add calls must match the order of the tabs list. The
 * clicked tab turns red and the other three turn grey. A simulated click on tab_sign shows the
 * first page at start.
 */
package com.dq.annliyuan.activity

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.fragment.HomeFragment1
import com.dq.annliyuan.fragment.HomeFragment2
import com.dq.annliyuan.fragment.HomeFragment3
import com.dq.annliyuan.fragment.HomeFragment4
import com.dq.annliyuan.utils.FragmentHelper
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_main2.*

/**
 * Salesperson's home: four pages (每日打卡, 我的轨迹, 我的客户, 我的业绩) switched by the bottom tabs.
 * Each page draws its own title bar.
 */
class Main2Activity : BaseActivity2() {
    // Filled once in startAction. FragmentHelper receives it together with the index of the
    // clicked tab.
    private var fragmentList: MutableList<Fragment> = ArrayList()

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        fragmentList.add(HomeFragment1())
        fragmentList.add(HomeFragment2())
        fragmentList.add(HomeFragment3())
        fragmentList.add(HomeFragment4())
        val tabs = listOf<TextView>(tab_sign, tab_track, tab_customer, tab_achievement)
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                FragmentHelper.switchFragment(supportFragmentManager, fragmentList, index, R.id.fl_main2, 0, 0)
                tabs.forEach { it.setTextColor(Color.parseColor("#333333")) }
                tab.setTextColor(Color.parseColor("#FC503F"))
            }
        }
        tab_sign.performClick()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_main2
    }
}
