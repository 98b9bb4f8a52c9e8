/*
 * Screen shown while an audit is pending, whose only behaviour is finishing the activity from the
 * back control.
 */
package com.dq.annliyuan.activity

import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_audit.*

class AuditingActivity : BaseActivity2() {
    override fun startAction() {
        backs.setOnClickListener { finish() }

    }

    override fun bindLayout(): Int = R.layout.activity_audit
}
