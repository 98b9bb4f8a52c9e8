/*
 * Collects a new customer's details and posts them to the server. Sex and intention are picked
 * from list dialogs that write into text views, and the other fields are typed. The toolbar's
 * right text checks six fields in a fixed order and stops at the first empty one with a toast.
 * When all are filled, it sends them as JSON through UserMapper.YwaddCustomer and finishes from
 * onSuccess2Bean.
 */
package com.dq.annliyuan.activity

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_add_customer.*
import org.json.JSONObject

class AddCustomerActivity : BaseActivity2() {

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        title_toolBar.text = "添加客户"
        right_text.text = "添加"
        right_text.visibility = View.VISIBLE
        // Opens the picker with the two sex options; the choice lands in tv_sex.
        tv_sex.setOnClickListener {
            var arraySex = arrayOf("男", "女")
            dialogList(arraySex, "性别")
        }
        // Offers three intention levels; the choice lands in tv_type.
        tv_type.setOnClickListener {
            var arrayType = arrayOf("高", "中", "低")
            dialogList(arrayType, "意向度")
        }
        // The order of the checks decides which message shows when several fields are empty: name,
        // phone, sex, address, intention, then remarks.
        right_text.setOnClickListener {
            val nemeStr = et_neme.text
            if (nemeStr.isNullOrEmpty()) {
                Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val phoneStr = et_phone.text
            if (phoneStr.isNullOrEmpty()) {
                Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // tv_sex stays empty until the dialog sets it, so this check forces a pick.
            val sexStr = tv_sex.text
            if (sexStr.isNullOrEmpty()) {
                Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val adressStr = et_adress.text
            if (adressStr.isNullOrEmpty()) {
                Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val typeStr = tv_type.text
            if (typeStr.isNullOrEmpty()) {
                Toast.makeText(this, "请选择客户意向度", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val contentStr = et_content.text
            if (contentStr.isNullOrEmpty()) {
                Toast.makeText(this, "请输入备注内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The keys are the field names in the request body, and each value is read again from
            // its view as a plain string.
            val hashMap: HashMap<String, String> = HashMap()
            hashMap["address"] = et_adress.text.toString()
            hashMap["intention"] = tv_type.text.toString()
            hashMap["mobile"] = et_phone.text.toString()
            hashMap["name"] = et_neme.text.toString()
            hashMap["remarks"] = et_content.text.toString()
            hashMap["sex"] = tv_sex.text.toString()
            val jsonObject = JSONObject(hashMap)
            UserMapper.YwaddCustomer(jsonObject.toString(),object :OkGoStringCallBack<BaseBean>(this,BaseBean::class.java,false){
                override fun onSuccess2Bean(bean: BaseBean) {
                    Toast.makeText(this@AddCustomerActivity, "添加成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
        }
    }

    /**
     * One dialog serves both pickers, and the title chooses the target. A title exactly equal to
     * "性别" writes tv_sex, and any other title writes tv_type, so changing either title string
     * changes where the choice goes.
     */
    private fun dialogList(type: Array<String>, title: String) {
        // A theme id of 0 makes the builder take its dialog theme from the activity's context.
        val mAlertDialog = AlertDialog.Builder(this, 0)
        mAlertDialog.setTitle(title)
        // `which` is the tapped index into type; tapping the second of "高", "中", "低" gives which =
        // 1 and sets "中".
        mAlertDialog.setItems(type) { dialog, which ->
            dialog.dismiss()
            if ("性别" == title) {
                tv_sex.text = type[which]
            } else {
                tv_type.text = type[which]
            }

        }
        mAlertDialog.create().show()

    }
    override fun bindLayout(): Int {
        return R.layout.activity_add_customer
    }
}
