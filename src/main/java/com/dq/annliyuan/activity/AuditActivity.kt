/*
 * Shows a fixed auditing screen with no data of its own. Tapping either the back image or the
 * rl_baks layout simply closes it.
 */
package com.dq.annliyuan.activity

import android.widget.ImageView
import android.widget.RelativeLayout
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2

class AuditActivity : BaseActivity2() {
    override fun bindLayout(): Int {
        return R.layout.activity_auditing
    }

    override fun startAction() {
        findViewById<ImageView>(R.id.backs22).setOnClickListener({
            finish()
        })
        findViewById<RelativeLayout>(R.id.rl_baks).setOnClickListener({
            finish()
        })
    }
}
