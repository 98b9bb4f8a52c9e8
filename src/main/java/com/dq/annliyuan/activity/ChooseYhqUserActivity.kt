/*
 * Lists VIP users to pick from, keeps the picks across searches, and returns them to the caller.
 * The caller's earlier picks arrive as the "list" extra in mListCheck. loadData fetches all users,
 * folds the ticks on the shown rows into mListCheck, marks fetched rows whose phone is in
 * mListCheck, and refills mList, which the adapter displays. The confirm button returns the ticked
 * shown rows plus the earlier picks that are not shown. Phone numbers identify users throughout.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.ChooseYhqAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.ChooseUserBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.StringUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_choose_yhq_user.*

class ChooseYhqUserActivity : BaseActivity2() {
    override fun bindLayout(): Int {
        return R.layout.activity_choose_yhq_user
    }

    // Built in initAdapter over mList; it must exist before loadData's reply calls
    // notifyDataSetChanged.
    lateinit var adapter: ChooseYhqAdapter
    var page = 1
    // Filled and cleared in place, never reassigned, because the adapter was built over this list
    // object.
    var mList: ArrayList<ChooseUserBean.DataBean> = ArrayList()
    // All picks known so far, matched by phone number, including rows hidden by a search.
    var mListCheck: ArrayList<ChooseUserBean.DataBean> = ArrayList()

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        title_toolBar.text = "人员选择"
        right_text.visibility = View.VISIBLE
        right_text.text = "确定"
        backs_toolBar.setOnClickListener {
            finish()
        }
        // The caller must pass an ArrayList of ChooseUserBean.DataBean as "list", or this cast
        // fails.
        mListCheck = intent.getSerializableExtra("list") as ArrayList<ChooseUserBean.DataBean>
        right_text.setOnClickListener {
            val list = ArrayList<ChooseUserBean.DataBean>()
            // Users chosen earlier stay chosen while a search hides them.
            mListCheck.filterTo(list) { c -> mList.none { it.phone == c.phone } }
            // Example: mListCheck holds A and B, and the list shows B and C, both ticked; the
            // result is A, then B and C.
            for (i in mList.indices){
                if (mList.get(i).isSelected){
                    list.add(mList.get(i))
                }
            }

            val intent = Intent()
            intent.putExtra("list", list)
            // Returns result code 2 with the rows flagged isSelected and the hidden earlier choices.
            setResult(2, intent)
            finish()

        }
        search.setOnClickListener {
            // The search matches the whole phone string exactly, so part of a number lists
            // nothing.
            loadData(etPhone.text.toString())
        }
        initAdapter()
        // An empty phone lists every user when the screen first opens.
        loadData("")

    }

    private fun loadData(phone: String) {
        UserMapper.getVIPUser(object : OkGoStringCallBack<ChooseUserBean>(this,
            ChooseUserBean::class.java, true) {
            override fun onSuccess2Bean(bean: ChooseUserBean) {
                // What was ticked or unticked on the rows shown so far carries over to the next
                // list through mListCheck.
                mListCheck.removeAll { c -> mList.any { it.phone == c.phone } }
                // Example: mListCheck holds A and B, and mList shows B unticked and C ticked;
                // afterwards mListCheck holds A and C.
                mList.filterTo(mListCheck) { it.isSelected }
                mList.clear()
                // Rows whose phone appears in mListCheck are pre-selected. With a phone, only exact
                // phone matches are listed; with an empty phone, every row is listed.
                for (i in bean.data.indices) {
                    // Each fetched row is compared with every pick, so a row is marked if any pick
                    // shares its phone.
                    for (j in mListCheck.indices) {
                        if (mListCheck.get(j).phone.equals(bean.data.get(i).phone)) {
                            bean.data.get(i).isSelected = true
                        }
                    }
                }
                if (!StringUtils.isEmpty(phone)) {
                    for (i in bean.data.indices) {
                        if (bean.data.get(i).phone == phone) {
                            mList.add(bean.data.get(i))
                        }
                    }
                }else {
                    mList.addAll(bean.data)
                }
                // Redraws rv_phone from the refilled mList.
                adapter.notifyDataSetChanged()
            }
        })
    }


    /*适配器*/
    private fun initAdapter() {
        val manager = LinearLayoutManager(this)
        // rv_phone lays its rows out in a vertical list.
        rv_phone.setLayoutManager(manager)
        adapter = ChooseYhqAdapter(this, mList)
        rv_phone.setAdapter(adapter)
    }
}
