/*
 * Shows the activity_add_yhk layout and tints the status bar with colorActivity; it attaches no
 * listeners.
 */
package com.dq.annliyuan.activity

import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.jaeger.library.StatusBarUtil

class AddYhkActivity : BaseActivity2(){
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
    }

    override fun bindLayout(): Int {

        return R.layout.activity_add_yhk
    }

}
