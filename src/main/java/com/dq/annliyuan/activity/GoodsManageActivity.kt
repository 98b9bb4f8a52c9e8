/*
 * Goods management screen. It tints the status bar, sets the toolbar title and closes on the back
 * button. The add row opens AddGoodListActivity.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil

class GoodsManageActivity : BaseActivity2() {
    override fun startAction() {
        StatusBarUtil.setColor(this@GoodsManageActivity, resources.getColor(R.color.colorActivity), 0)
        findViewById<TextView>(R.id.title_toolBar)!!.text = "商品管理"
        findViewById<RelativeLayout>(R.id.backs_toolBar)!!.setOnClickListener {
            finish()

        }
        findViewById<LinearLayout>(R.id.add_goodManage)!!.setOnClickListener {
            // This screen is left on the back stack, so returning from the add screen comes back
            // here.
            startActivity(Intent(this@GoodsManageActivity,AddGoodListActivity::class.java))
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_goods_manage
    }
}
