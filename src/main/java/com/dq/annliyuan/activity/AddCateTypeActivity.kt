/*
 * Edits one category as a form with a name and a description, then saves it to the server. The
 * extras "id", "title" and "dec" come from the caller; "title" and "dec" prefill the fields, and a
 * non-empty "id" switches the submit from UserMapper.addCate to UserMapper.updateCate. Both paths
 * send the same JSON body with "title" and "description" keys. The screen finishes only from
 * onSuccess2Bean, so on any other outcome the form stays open.
 */
package com.dq.annliyuan.activity

import android.widget.Toast
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_add_cate_type.*
import org.json.JSONObject

class AddCateTypeActivity : BaseActivity2() {


    /**
     * Empty or missing "id" extras leave this null, which selects create mode on submit.
     */
    var mId: String? = null
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)

        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "添加分类"
        val extra = intent.getStringExtra("id")
        if (!extra.isNullOrEmpty()) {
            mId = intent.getStringExtra("id")
        }

        // Prefill only; these extras do not decide between create and update.
        val title = intent.getStringExtra("title")
        if (!title.isNullOrEmpty()) {
            et_cateName.setText(intent.getStringExtra("title"))
        }
        val dec =  intent.getStringExtra("dec")
        if (!dec.isNullOrEmpty()) {
            et_cateDescribe.setText(intent.getStringExtra("dec"))
        }
        commit_cateType.setOnClickListener {
            // Checks only for empty text, so a name of a single space passes validation and is
            // sent as-is.
            val cateName = et_cateName.text
            if (cateName.isNullOrEmpty()) {
                Toast.makeText(this, "请输入分类名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The name is checked before the description, so only the first missing field gets a
            // toast.
            val cateDescribe = et_cateDescribe.text
            if (cateDescribe.isNullOrEmpty()) {
                Toast.makeText(this, "请输入分类描述", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // No id means a new category, otherwise the existing one is updated
            if (mId.isNullOrEmpty()) {
                var hashMap: HashMap<String, String> = HashMap()
                hashMap.put("title", et_cateName.text.toString())
                hashMap.put("description", et_cateDescribe.text.toString())
                // Turns the map into a JSON object such as
                // {"title":"Fruit","description":"Fresh"}; because the source is a HashMap, key
                // order is not fixed.
                var jsonObject = JSONObject(hashMap)
                UserMapper.addCate(jsonObject.toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@AddCateTypeActivity, "添加成功!", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
            } else {
                var hashMap: HashMap<String, String> = HashMap()
                hashMap.put("title", et_cateName.text.toString())
                hashMap.put("description", et_cateDescribe.text.toString())
                var jsonObject = JSONObject(hashMap)
                val json = jsonObject.toString()
                // In this branch mId is non-empty, so toString yields the id itself, which goes
                // alongside the same JSON body.
                UserMapper.updateCate(mId.toString(), json, object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@AddCateTypeActivity, "修改成功!!", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
            }
        }
    }


    override fun bindLayout(): Int {
        return R.layout.activity_add_cate_type
    }


}
