/*
 * Confirmation screen for a passed audit, where both the back control and the pass_audit button
 * simply finish the activity.
 */
package com.dq.annliyuan.activity

import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_audit_pass.*

class AuditPassActivity : BaseActivity2() {
    override fun startAction() {
        backs.setOnClickListener { finish() }
        pass_audit.setOnClickListener {
            finish()
        }
    }

    override fun bindLayout(): Int = R.layout.activity_audit_pass
}
