/*
 * Account management screen whose toolbar back button finishes it and whose two rows open
 * TxWayActivity and TxPwdActivity; it keeps no state of its own and only starts the other screens
 * with plain intents.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_account_manage.*

class AccountManageActivity : BaseActivity2() {
    override fun bindLayout(): Int = R.layout.activity_account_manage

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        title_toolBar.text="账户管理"
        backs_toolBar.setOnClickListener {
           finish()
        }
        tx_AccountManage.setOnClickListener {
          var intent=Intent(this@AccountManageActivity,TxWayActivity::class.java)
            startActivity(intent)
        }
        updateTxPwd.setOnClickListener {
            var intent=Intent(this@AccountManageActivity,TxPwdActivity::class.java)
            startActivity(intent)
        }
    }
}
