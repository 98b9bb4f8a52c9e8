/*
 * Shows the category list and reloads it from the server through UserMapper.lookCateList on every
 * resume, clearing the adapter before filling it. The toolbar's right text opens
 * AddCateTypeActivity with no extras. If the caller passed a non-empty "cate" extra, tapping a row
 * sends that row's id and title back as a result and closes the screen; without it, taps do
 * nothing.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.AddCateAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_add_cate.*

class AddCateActivity : BaseActivity2() {

     // Non-null only when the "cate" extra was non-empty, and it then acts as the flag for
     // selection mode.
     var mCate:String ?= null
   // Assigned in startAction; initPrePare runs from onResume and touches it, so it must be set
   // before then or the lateinit access throws.
   lateinit var adapter:AddCateAdapter
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity),0)

        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "分类"
        right_text.visibility = View.VISIBLE
        right_text.text = "添加"
        // An empty or missing "cate" extra leaves mCate null, so the list stays browse-only.
        val extra= intent.getStringExtra("cate")
        if(!extra.isNullOrEmpty()) {
            mCate =intent.getStringExtra("cate")
        }
        right_text.setOnClickListener {
            val intent = Intent(this, AddCateTypeActivity::class.java)
            startActivity(intent)
        }
        // Creating the adapter here leaves no rows until the first onResume load completes.
        adapter = AddCateAdapter(this)
        rv_addCate.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(this)
        rv_addCate.layoutManager = linearLayoutManager
        adapter.setOnItemClickListener {
            // Only hands the picked category back when opened for selection
            if(!mCate.isNullOrEmpty()){
                // `it` is the clicked position; the cast assumes the adapter holds only the
                // DataBean items added by initPrePare.
                var bean: AddCateBean.DataBean = adapter.allData[it] as AddCateBean.DataBean
              var  id = bean.id.toString()
              var  name = bean.title.toString()
                val intent = Intent()
                intent.putExtra("id",id)
                intent.putExtra("name",name)
                // Result code 2 with "id" and "name" string extras is what the caller reads back.
                setResult(2,intent)
                finish()
            }
        }

    }

    private fun initPrePare() {
        UserMapper.lookCateList(object : OkGoStringCallBack<AddCateBean>(this, AddCateBean::class.java, true) {
            override fun onSuccess2Bean(bean: AddCateBean) {
                // Clearing first makes each reload replace the rows rather than append duplicates.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }
    // Reloading on every resume makes a category saved in AddCateTypeActivity appear when the user
    // returns.
    override fun onResume() {
        super.onResume()
        initPrePare()
    }
    override fun bindLayout(): Int {
        return R.layout.activity_add_cate
    }
}
