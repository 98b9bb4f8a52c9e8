/*
 * Shows two fragments in one container and swaps them with a pair of tab buttons. The overridden
 * startAction tints the status bar, sets up the toolbar's back and add-goods actions, then calls
 * initPrePare. initPrePare fills the fragments list, shows index 0, and sets the tab handlers.
 * Each handler restyles both tabs, shows or hides the add-goods action, and switches the container
 * to fragment 0 or 1.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.fragment.MyGoodsFragment
import com.dq.annliyuan.fragment.MyStocksFragment
import com.dq.annliyuan.utils.FragmentHelper
import com.jaeger.library.StatusBarUtil

import java.util.ArrayList

class AddGoodListActivity : BaseActivity2(){
    /**
     * Tab order matters: index 0 is MyGoodsFragment and index 1 is MyStocksFragment, matching the
     * indices passed to switchFragment.
     */
    val fragments = ArrayList<Fragment>()
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        findViewById<RelativeLayout>(R.id.backs_toolBar).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.title_toolBar).text = "分类列表"
        findViewById<TextView>(R.id.right_text).text = "添加商品"
        findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        // Opens AddGoodsActivity; this action is visible only while the first tab is selected.
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            val  intent  =Intent(this,AddGoodsActivity::class.java)
            startActivity(intent)
        }
        // initPrePare appends to fragments, so a second call would add duplicate entries after
        // indices 0 and 1.
        initPrePare()
    }
    @SuppressLint("ResourceType")
    private fun initPrePare() {

        fragments.add(MyGoodsFragment())
        fragments.add(MyStocksFragment())
        // Shows the first tab's fragment at once so the container is filled before any tab is
        // clicked.
        FragmentHelper.switchFragment(supportFragmentManager, fragments, 0, R.id.fl_goods, 0, 0)
        findViewById<RelativeLayout>(R.id.my_Goods).setOnClickListener {
            findViewById<RelativeLayout>(R.id.my_Goods).setBackgroundResource(R.drawable.rl_shape)
            findViewById<RelativeLayout>(R.id.aly_goods).setBackgroundResource(R.drawable.rl_shape2)
            findViewById<TextView>(R.id.tv_myGoods).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.tv_alyGoods).setTextColor(Color.parseColor("#FC503F"))
            findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
            FragmentHelper.switchFragment(
                supportFragmentManager,
                fragments,
                0,
                R.id.fl_goods,
                0,
                0
            )

        }
        // Reverses the two tabs' backgrounds and text colours and hides the add-goods action while
        // the stocks list is shown.
        findViewById<RelativeLayout>(R.id.aly_goods).setOnClickListener {
            findViewById<RelativeLayout>(R.id.my_Goods).setBackgroundResource(R.drawable.rl_shape4)
            findViewById<RelativeLayout>(R.id.aly_goods).setBackgroundResource(R.drawable.rl_shape3)
            findViewById<TextView>(R.id.tv_myGoods).setTextColor(Color.parseColor("#FC503F"))
            findViewById<TextView>(R.id.tv_alyGoods).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.right_text).visibility = View.GONE
            FragmentHelper.switchFragment(supportFragmentManager, fragments, 1, R.id.fl_goods, 0, 0)
        }
    }

    /**
     * This layout must contain every id looked up above, or the calls on the missing view throw.
     */
    override fun bindLayout(): Int {
       return  R.layout.activity_add_good_list
    }
}
