/*
 * Shows the text of one tracking record, passed in the intent, together with its comment list, and
 * lets the user post a new comment. getIntentData fills the text and then calls initAdapter before
 * initData, so the adapter exists before the first request returns. Posting an empty comment only
 * shows a toast. A successful post clears the input box and calls initData again, which replaces
 * the whole list.
 */
package com.dq.annliyuan.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.CommentAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.ContentBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_tracking_detail.*

class TrackingDetailActivity : BaseActivity2() {
    override fun bindLayout(): Int {
        return R.layout.activity_tracking_detail
    }

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        // The title is fixed here, not built from intent extras.
        title_toolBar.setText("跟踪客户")
        getIntentData()
        backs_toolBar.setOnClickListener {
            finish()
        }
        ensure_commit.setOnClickListener {
            var s = et_comment.text.toString()
            // An empty input stops here with a toast and sends no request.
            if (s.length == 0) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
            } else {
                // The text is read again from the field, not from s, but both hold the same value
                // at this point.
                UserMapper.geCommentRecord(
                    id, et_comment.text.toString(),
                    object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                        override fun onSuccess2Bean(bean: BaseBean) {
                            // Clearing the box first keeps the posted text from being sent twice
                            // by a second tap.
                            et_comment.text.clear()
                            initData()
                        }

                    })
            }
        }
    }

    var id = ""
    var content = ""
    var date = ""
    lateinit var adapter: CommentAdapter
    // Runs the adapter setup and the first load even when there is no intent, in which case id
    // stays empty.
    private fun getIntentData() {
        if (intent != null) {
            id = intent!!.getStringExtra("id")
            content = intent!!.getStringExtra("content")
            tv_content.setText(content)
        }
        initAdapter()
        initData()
    }

    var page = 1
    // Requests the whole comment list for id in one call, with no paging, and replaces the adapter
    // contents with the result.
    fun initData() {
        UserMapper.getContentList(id, object : OkGoStringCallBack<ContentBean>(this, ContentBean::class.java, true) {
            override fun onSuccess2Bean(bean: ContentBean) {
                // Clears before adding so that reloading after a post shows each comment once.
                adapter.clear()
                adapter.addAll(bean.data)
            }

        })

    }

    private fun initAdapter() {

        adapter = CommentAdapter(this)

        rv_comment.setAdapter(adapter)
        rv_comment.setNestedScrollingEnabled(false)
        val manager = LinearLayoutManager(this)

        rv_comment.setLayoutManager(manager)
    }
}
