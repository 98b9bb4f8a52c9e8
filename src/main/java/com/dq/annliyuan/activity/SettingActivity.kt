/*
 * Settings screen. startAction only wires listeners: toolbar back, three navigation rows, a manual
 * update check, and a logout row. Nothing runs until a row is tapped.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.widget.Toast
import com.dq.annliyuan.R
import com.dq.annliyuan.base.ActivityManager
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * Project : annliyuan
 *
 * Description :设置
 */
class SettingActivity : BaseActivity2() {
    override fun startAction() {
        StatusBarUtil.setColor(
            this,
            resources.getColor(R.color.colorActivity),
            0
        )
        backs_toolBar.setOnClickListener { finish() }
        title_toolBar.text = "设置"
        updatePwd.setOnClickListener {
            var i = Intent(this, UpdatePwdActivity::class.java)
            startActivity(i)
        }
        checkUpdate.setOnClickListener {
            // Asks Bugly's upgrade module for a new version; the arguments mark the check as
            // user-triggered and not silent.
            Beta.checkUpgrade(true, false)
        }
        address_manage.setOnClickListener {
            var i = Intent(this, AddressActivity::class.java)
            startActivity(i)
        }
        aboutAs.setOnClickListener {
            var i = Intent(this, AboutUsActivity::class.java)
            startActivity(i)
        }
        // Logout clears the stored cookie and password, but the user type is left in place and
        // passed to LoginActivity so login reopens for the same type.
        quit_accountManage.setOnClickListener {
            AppApplication.setCookie(this, "")
            AppApplication.setPwd(this, "")
            var i = Intent(this, LoginActivity::class.java)
            var userType = AppApplication.getType(this)
            i.putExtra("userType", userType)
            startActivity(i)
            Toast.makeText(this, "已退出", Toast.LENGTH_SHORT).show()
            // Called last, after the login screen has been started and the toast queued.
            ActivityManager.getInstance().exit()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_setting
    }
}
