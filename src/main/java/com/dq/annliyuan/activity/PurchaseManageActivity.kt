/*
 * Purchase-management hub. startAction tints the status bar, sets the toolbar title and wires
 * three entries, each opening a separate screen with an intent that carries no extras.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_purchase_manage.*

/**
 * Project : annliyuan
 *
 * Description :进货管理
 */
class PurchaseManageActivity : BaseActivity2() {
    override fun startAction() {
        StatusBarUtil.setColor(
            this,
            resources.getColor(R.color.colorActivity),
            0
        )
        title_toolBar.text = "进货管理"
        backs_toolBar.setOnClickListener { finish() }
        // Each entry starts a new activity on top of this one and does not finish it, so pressing
        // back returns here.
        jh_goodManage.setOnClickListener {
            var i = Intent(this, GoodStockActivity::class.java)
            startActivity(i)
        }
        orderStatus_goodManage.setOnClickListener {
            var i = Intent(this, OrderStatusActivity::class.java)
            startActivity(i)
        }
        qd_goodManage.setOnClickListener {
            var i = Intent(this, CargoListActivity::class.java)
            startActivity(i)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_purchase_manage
    }
}
