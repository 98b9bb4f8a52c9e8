/*
 * Form for creating or editing an address. In edit mode startAction fills the fields from intent
 * extras and keeps the id in mId; otherwise mId stays null. Tapping the region field runs
 * initJsonData, which parses province.json through parseData into three nested lists, and
 * showPickerView then lets the user pick a province, city and district, storing them in the
 * province, city and district fields. The submit button checks the inputs, builds a JSON body from
 * those fields and mType, and calls addAddress or updteAddress depending on mId, finishing the
 * screen on success.
 */
package com.dq.annliyuan.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.JsonBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.GetJsonDataUtil
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.suke.widget.SwitchButton
import kotlinx.android.synthetic.main.activity_add_address.*
import org.json.JSONArray
import org.json.JSONObject

class AddAddressActivity : BaseActivity2() {
    /**
     * Becomes true once initJsonData has run through the parsed data; the region click opens the
     * picker only when it is true.
     */
    var isLoaded=false
    /**
     * Id of the address being edited; null or empty means a new address, which picks the add call
     * over the update call on submit.
     */
    var mId:String?=null
    override fun bindLayout(): Int = R.layout.activity_add_address
    /**
     * These three are sent on submit. In edit mode they come from extras, with null becoming an
     * empty string; after a pick they hold the chosen names.
     */
    var province = ""
    var city = ""
    var district= ""
    /**
     * "aa" means an ordinary address and "bb" the default one. Edit mode starts from the address's
     * own mark, the switch changes it, and submitting maps it to normalAddress or defaultAddress.
     */
    var mType="aa"
    // 是否默认地址
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text="地址管理"
        // Edit mode is chosen only when a non-empty "id" extra is present; otherwise the form
        // stays blank.
        if (!intent.getStringExtra("id").isNullOrEmpty()){
            mId=intent.getStringExtra("id")
            etName_adddress.setText(intent.getStringExtra("name"))
            etPhone_adddress.setText(intent.getStringExtra("phone"))
            tvCity.setText(intent.getStringExtra("city"))
            etDetailAddress.setText(intent.getStringExtra("detail"))
            province = intent.getStringExtra("province") ?: ""
            city = intent.getStringExtra("cityName") ?: ""
            district = intent.getStringExtra("district") ?: ""
            // For example, a "default" extra of "defaultAddress" gives "bb"; any other value or a
            // missing extra gives "aa".
            mType = if (intent.getStringExtra("default") == "defaultAddress") "bb" else "aa"
            // The switch is set here, before its listener is attached below, so the listener does
            // not run for this initial state; mType is already set on the line above.
            switch_setprice.isChecked = mType == "bb"
        }
        tvCity.setOnClickListener {
            // The JSON is parsed again on every tap, and the picker opens only if isLoaded is
            // true.
            initJsonData()
            if (isLoaded){
                closeKeyBoard(it)
                showPickerView()
            }else{
                Toast.makeText(this,"请重试",Toast.LENGTH_SHORT).show()
            }
        }
        switch_setprice.setOnCheckedChangeListener(object :SwitchButton.OnCheckedChangeListener{
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                if (isChecked){
                    mType="bb"
                }else{
                    mType="aa"
                }
            }
        })
        ensure_address.setOnClickListener {
            if (etName_adddress.text.isNullOrEmpty()){
                Toast.makeText(this,"请输入用户姓名",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etPhone_adddress.text.isNullOrEmpty()){
                Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // If the region text still equals its placeholder, no region was chosen. In edit mode
            // it holds the "city" extra instead, so the check passes without a new pick.
            if (tvCity.text.toString()=="请选择省市县"){
                Toast.makeText(this,"请选择省市县",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etDetailAddress.text.isNullOrEmpty()){
                Toast.makeText(this,"请输入详细地址",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var map=HashMap<String,String>()
            map.put("country","中国")
            map.put("province",province)
            map.put("city",city)
            map.put("district",district)
            map.put("address",etDetailAddress.text.toString())
            map.put("name",etName_adddress.text.toString())
            map.put("contaceMobile",etPhone_adddress.text.toString())
            // For example, an unchecked switch keeps mType "aa" and sends
            // defaultAddress=normalAddress; a checked switch sends defaultAddress=defaultAddress.
            if (mType=="aa"){
                map.put("defaultAddress","normalAddress")

            }else{
                map.put("defaultAddress","defaultAddress")

            }
            var j= JSONObject(map)
            // With no id this posts a new address; otherwise the same body goes to updteAddress
            // together with mId.
            if (mId.isNullOrEmpty()){
                UserMapper.addAddress(j.toString(),object: OkGoStringCallBack<BaseBean>(this@AddAddressActivity,BaseBean::class.java,true){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@AddAddressActivity,"提交成功!",Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
            }else{
                UserMapper.updteAddress(j.toString(),mId.toString(),object: OkGoStringCallBack<BaseBean>(this@AddAddressActivity,BaseBean::class.java,true){
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@AddAddressActivity,"修改成功!",Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
            }
        }
    }
    //省市县选择器
    private var options1Items: ArrayList<JsonBean> = ArrayList()
    /**
     * options2Items[i] holds the city names of province i, and options3Items[i][c] holds the
     * district names of city c in that province. The picker relies on these indexes matching
     * options1Items.
     */
    private val options2Items: ArrayList<ArrayList<String>> = ArrayList()
    private val options3Items: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()
    private fun showPickerView() {// 弹出选择器

        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = (options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3))
                tvCity.setText(tx)
                this@AddAddressActivity.province=options1Items.get(options1).getPickerViewText()
                this@AddAddressActivity.city=options2Items.get(options1).get(option2)
                this@AddAddressActivity.district=options3Items.get(options1).get(option2).get(options3)
            }
        })
            .setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) .setContentTextSize(20)
            .build()
        // Gives the picker all three levels so that the second and third columns follow the
        // selection in the columns before them.
        pvOptions.setPicker(options1Items, options2Items, options3Items) //三级选择器

        pvOptions.show()
    }

    private fun initJsonData() {//解析数据
        // Gets the raw JSON text of province.json through GetJsonDataUtil; parseData turns it into
        // one JsonBean per top-level array element.
        val JsonData = GetJsonDataUtil().getJson(this, "province.json")
        options1Items = parseData(JsonData)
        var options2Items_01: ArrayList<String>
        var options3Items_01: ArrayList<ArrayList<String>>
        for (i in 0 until options1Items.size){
            //二级数组
            options2Items_01 = ArrayList()
            //三级数组
            options3Items_01 = ArrayList()
            //遍历每个市的数组
            for (c in 0 until options1Items.get(i).getCityList().size){
                options2Items_01.add(options1Items.get(i).getCityList().get(c).getName())
                val districts_fill = ArrayList<String>()
                // A city with a null or empty area list still gets a one-item list holding an
                // empty string, so the third column always has an index 0 to select.
                if (options1Items.get(i).getCityList().get(c).getArea() == null
                        || options1Items.get(i).getCityList().get(c).getArea().size == 0) {
                    districts_fill.add("")
                } else {
                    districts_fill.addAll(options1Items.get(i).getCityList().get(c).getArea())
                }
                options3Items_01.add(districts_fill)
            }
            options2Items.add(options2Items_01)
            options3Items.add(options3Items_01)
        }
        isLoaded=true
    }

    /**
     * Converts each element of the JSON array to a JsonBean with Gson. Any exception is only
     * printed, and the beans gathered before it are returned, so bad input gives a short or empty
     * list.
     */
    private fun parseData(jsonData: String): ArrayList<JsonBean> {
        var detail=ArrayList<JsonBean>()
        try {
             var data=JSONArray(jsonData)
            var gson= Gson()
            var i=0
            while (i<data.length()){
                var  entity=gson.fromJson(data.optJSONObject(i).toString(),JsonBean::class.java)
                detail.add(entity)
                i++
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return detail
    }
    /**
     * Hides the soft keyboard using the window token of the tapped view; it does nothing when the
     * view is null or the input method manager is not active.
     */
    private fun closeKeyBoard(view: View?) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive&& view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }
}
