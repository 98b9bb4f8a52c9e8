/*
 * Shows an about screen: a toolbar with a back button and title, a row that opens
 * AgreementActivity, and a version label filled from the installed package's versionName.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.content.pm.PackageManager
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity2() {
    override fun bindLayout(): Int = R.layout.activity_about_us

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text="关于我们"
        ll_agreement.setOnClickListener {
            var intent=Intent(this@AboutUsActivity,AgreementActivity::class.java)
            startActivity(intent)
        }
        var verName = getVerName()
        versionName.text="版本号V"+verName
    }
    // Reads versionName of this app's own package; if the lookup throws NameNotFoundException it
    // logs the trace and returns an empty string, so the label shows only its prefix.
    private fun getVerName(): String {
        var verName: String = ""
        try {
            verName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return verName
    }
}
