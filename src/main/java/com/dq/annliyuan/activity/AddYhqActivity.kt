/*
 * Builds a screen that creates a coupon from a name, description, amount, threshold amount, start
 * and expiry dates and a type, then posts it to the server as a JSON string and closes when the
 * post succeeds. One date picker built in initPrePare serves both date fields, and mTimeType
 * records which field was tapped so the picked date goes to that field only. For the "个人" type,
 * the recipient list is passed to ChooseYhqUserActivity and comes back through onActivityResult
 * (request and result code 2). The returned list replaces mList and refills the CheckAdapter list
 * inside ll_check.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.CheckAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.ChooseUserBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.KeyBoardUtils
import com.dq.annliyuan.utils.TimeUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_add_yhq.*
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 备注：添加优惠券
 */
class AddYhqActivity : BaseActivity2() {
    /**
     * Stays null until initPrePare builds it, which is why the date-field taps use a safe call.
     */
    private var pvTime: TimePickerView? = null
    var mTypeList: ArrayList<String> = ArrayList()
    /**
     * "22" routes the next picked date to the start field and "33" to the expiry field; the
     * initial "11" matches neither branch, so a pick made before either field is tapped is
     * dropped.
     */
    var mTimeType: String = "11"
    /**
     * Recipients for a personal coupon; it is sent to the chooser screen and replaced by the list
     * that screen returns.
     */
    var mList: ArrayList<ChooseUserBean.DataBean> = ArrayList()
    /**
     * Must be set by initAdapter before onActivityResult calls clear and addAll on it.
     */
    lateinit var adapter: CheckAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_add_yhq
    }

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        title_toolBar.text = "添加优惠券"
        initPrePare()
        backs_toolBar.setOnClickListener {
            finish()
        }
        right_text.visibility = View.VISIBLE
        right_text.text = "保存"
        // Order matters: the type dialog maps the tapped position straight back into this list.
        mTypeList.add("门店")
        mTypeList.add("个人")
        initAdapter()
        yhq_startTime.setOnClickListener {
            KeyBoardUtils.closeKeybordView(it, this)
            mTimeType = "22"
            pvTime?.show()
        }
        yhq_endTime.setOnClickListener {
            KeyBoardUtils.closeKeybordView(it, this)
            mTimeType = "33"
            pvTime?.show()
        }
        yhq_type.setOnClickListener {
            initYhqType()
        }
        yhq_chooseUser.setOnClickListener {
            val intent: Intent = Intent(this, ChooseYhqUserActivity::class.java)
            intent.putExtra("list", mList)
            startActivityForResult(intent, 2)
        }

        right_text.setOnClickListener {
            if (etYhq_name.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入优惠券名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etYhq_describe.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入优惠券描述", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etYhq_money.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入优惠券金额", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etYhq_moneyThreshold.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入优惠券门槛金额", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A date field that has never been picked still shows this prompt text, and that is
            // how an unpicked date is detected.
            if (yhq_startTime.text == "请选择开始时间") {
                Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (yhq_endTime.text == "请选择过期时间") {
                Toast.makeText(this, "请选择过期时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Both fields hold dates in the yyyy-MM-dd form written by getTime. A start date equal
            // to or later than the expiry date is rejected, so the two dates must differ by at
            // least one day.
            if (TimeUtils.stringToLong(yhq_startTime.text.toString(), "yyyy-MM-dd") >= TimeUtils.stringToLong(yhq_endTime.text.toString(), "yyyy-MM-dd")) {
                Toast.makeText(this, "优惠券开始与结束时间不合理!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (yhq_type.text == "请选择优惠券类型") {
                Toast.makeText(this, "请选择优惠券类型", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A personal coupon needs at least one recipient; a store coupon ignores mList.
            if (yhq_type.text == "个人" && mList.size <= 0) {
                Toast.makeText(this, "请选择发放人员", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val json: JSONObject = JSONObject()
            json.put("content", etYhq_describe.text.toString())// ● content 优惠内容
            json.put("discountPrice", etYhq_money.text.toString())//● discountPrice 优惠金额
            json.put("expireTime", yhq_endTime.text.toString())// ● expireTime 过期时间
            json.put("fullPrice", etYhq_moneyThreshold.text.toString())// ● fullPrice门槛金额
            json.put("name", etYhq_name.text.toString())// ● name 优惠券名称
            json.put("startTime", yhq_startTime.text.toString())// ● startTime 开始时间
            val jsonIds: JSONArray = JSONArray()
            if (yhq_type.text == "个人") {
                json.put("type", "personal")// ● type 优惠券类型
                for (i in 0 until mList.size) {
                    jsonIds.put(mList[i].id)
                    // The key is rewritten on each pass with the same growing array, so it ends up
                    // holding every id in mList order.
                    json.put("userId", jsonIds)
                }
            } else if (yhq_type.text == "门店") {
                // Store coupons still send userId, as an empty array.
                json.put("userId", jsonIds)
                json.put("type", "store")// ● type 优惠券类型
            }

            initYhqCommitStore(json.toString())
        }
    }

    private fun initAdapter() {
        val manager: LinearLayoutManager = LinearLayoutManager(this)
        rv_check.layoutManager = manager
        adapter = CheckAdapter(this)
        rv_check.adapter = adapter
    }

    /**
     * 方法描述：提交优惠券数据
     */
    private fun initYhqCommitStore(jsonStore: String) {
        // Only success is handled here: the response is parsed into BaseBean, a toast is shown and
        // the screen closes, so the entered data is lost after a successful save.
        UserMapper.getAdd_YhqStore(jsonStore, object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java, true) {
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(this@AddYhqActivity, "添加成功!", Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }

    /**
     * 方法描述：优惠券类型
     */
    private fun initYhqType() {
        var materialDialog: MaterialDialog? = null
        // The variable is declared first so the item callback can refer to it and dismiss the
        // dialog that show() returns.
        materialDialog = MaterialDialog.Builder(this)
                .cancelable(true)
                .backgroundColor(Color.WHITE)
                .titleColorRes(R.color.textcolor)
                .contentColorRes(R.color.textcolor)
                .canceledOnTouchOutside(true)
                .items(mTypeList)
                .itemColorRes(R.color.textcolor)
                .itemsCallback { dialog, itemView, position, text ->
                    materialDialog?.dismiss()
                    // The chosen label itself becomes the type marker that the save handler later
                    // compares against "门店" and "个人".
                    yhq_type.text = mTypeList[position]
                    yhq_type.setTextColor(resources.getColor(R.color.colorNavigation))
                    // The recipient list is shown only for personal coupons.
                    if (yhq_type.text == "门店") {
                        ll_check.visibility = View.GONE
                    } else if (yhq_type.text == "个人") {
                        ll_check.visibility = View.VISIBLE
                    }
                }
                .show()
    }

    /**
     * 方法描述：初始化时间选择器
     */
    @SuppressLint("SetTextI18n")
    private fun initPrePare() {
        val date = java.util.Date(System.currentTimeMillis())
        val yearText = SimpleDateFormat("yyyy ").format(date)
        val year: Int = yearText.toDouble().toInt()
        val monthText = SimpleDateFormat("MM ").format(date)
        val month: Int = monthText.toDouble().toInt()
        val dayText = SimpleDateFormat("dd ").format(date)
        val day: Int = dayText.toDouble().toInt()

        // 注意事项：月份的编号是 0-11
        //当前日期
        val selectedDate = Calendar.getInstance()
        //起始日期
        val startDate = Calendar.getInstance()
        // Calendar months count from 0, so the formatted month 5 becomes 4, which is May. Setting
        // the start to today stops past dates from being picked.
        startDate.set(year, month - 1, day)
        //结束日期
        val endDate = Calendar.getInstance()
        // The latest selectable date is 1 February 2099.
        endDate.set(2099, Calendar.FEBRUARY, 1, 0, 0, 0)

        //时间选择器
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            if (mTimeType == "22") {
                yhq_startTime.text = getTime(date)
            } else if (mTimeType == "33") {
                yhq_endTime.text = getTime(date)
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build()
    }

    /**
     * Its output must keep the yyyy-MM-dd pattern, because the save handler parses both date
     * fields with that same pattern.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * 方法描述：接收发放人员信息返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result code leaves the current recipients unchanged.
        if (requestCode == 2 && resultCode == 2) {
            mList.clear()
            // The returned list replaces mList entirely; data!! throws if result code 2 arrives
            // with no intent.
            mList = data!!.getSerializableExtra("list") as (ArrayList<ChooseUserBean.DataBean>)
            // The visible list is rebuilt from the new recipients so it matches what will be sent
            // as userId.
            adapter.clear()
            adapter.addAll(mList)
        }
    }
}
