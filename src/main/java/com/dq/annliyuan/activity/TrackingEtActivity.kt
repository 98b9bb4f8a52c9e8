/*
 * A form for adding a tracking entry to the customer whose id and name come in the intent. The
 * confirm button checks the text and the id, then sends the entry. When the request succeeds, the
 * activity shows a toast and closes. Closing returns to TrackingCustomersActivity, and its
 * onResume reloads the list.
 */
package com.dq.annliyuan.activity

import android.widget.Toast
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_tracking_et.*

class TrackingEtActivity : BaseActivity2() {


    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        getIntentData()
        backs_toolBar.setOnClickListener {
            finish()
        }
        tv_ok.setOnClickListener {
            var content = et_content.text.toString()
            // Empty text is refused with a toast.
            if (content.length == 0) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // An empty id, for example when no extra was passed, returns without a message or
            // request.
            if (id.length == 0) {
                return@setOnClickListener
            }
            addTracking(et_content.text.toString())
        }
    }

    private fun addTracking(content: String) {
        UserMapper.YwaddTracking(content, id, object : OkGoStringCallBack<BaseBean>(
            this,
            BaseBean::class.java,
            false
        ) {
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(this@TrackingEtActivity, "添加成功", Toast.LENGTH_SHORT).show()
                // Closing sends the user back to the list screen, which then reloads in onResume.
                finish()
            }

        })


    }

    override fun bindLayout(): Int {
        return R.layout.activity_tracking_et
    }
    var id = ""
    var name = ""
    private fun getIntentData() {
        if (intent != null) {
            name = intent!!.getStringExtra("name")
            id = intent!!.getStringExtra("id")
            // Shows the same title pattern as the list screen, with the customer name in
            // parentheses.
            title_toolBar.setText("跟踪客户($name)")
        }
    }
}
