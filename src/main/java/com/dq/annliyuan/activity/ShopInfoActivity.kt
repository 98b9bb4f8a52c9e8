/*
 * Shows a shop's details loaded from the server, lets the user switch into edit mode, and sends
 * the edited fields back as one JSON body. The screen starts read-only. The toolbar's right-hand
 * text switches to edit mode on the first tap and submits on each later tap. Changing the cover
 * image or the map location first goes through a permission request; doSomeThings then routes by
 * request code to the photo picker or the map screen, and onActivityResult handles what they
 * return. The fields mCover, mProvince, mCity, mArea, mLat, mLon and mId are filled by the initial
 * load and by those results, and are read when saving.
 */
package com.dq.annliyuan.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.ShopInfo
import com.dq.annliyuan.bean.UpLoadImgBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.KeyBoardUtils
import com.dq.annliyuan.utils.StringUtils
import com.jaeger.library.StatusBarUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_shop_info.*

import me.iwf.photopicker.PhotoPicker

import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Silences deprecation warnings such as the one for the single-argument resources.getColor used
 * for the status bar colour.
 */
@Suppress("DEPRECATION")
class ShopInfoActivity : BaseActivity2() {
    /**
     * The synthetic view references used below, such as name_shop and iv_shop, come from this
     * layout.
     */
    override fun bindLayout() = R.layout.activity_shop_info

    /**
     * Only the right-text listener changes this, and only from "aa" to "bb"; nothing sets it back.
     */
    var mType = "aa" //aa查看  bb编辑
    /**
     * Image URL sent as orgImg on save; set by the initial load or replaced by a successful
     * upload.
     */
    var mCover: String? = null
    /**
     * Region names come from the initial load or from reverse geocoding, and are sent as plain
     * text on save.
     */
    var mProvince: String? = null
    var mCity: String? = null
    var mArea: String? = null
    /**
     * Shop id taken from orgId in the initial load; it stays null until that load succeeds.
     */
    var mId: String? = null
    /**
     * Coordinates are kept as strings, exactly as received, and are sent back unchanged unless a
     * new map pick is geocoded.
     */
    var mLon: String? = null
    var mLat: String? = null
    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener { finish() }
        //不可编辑状态
        chose_address.isEnabled = false
        // Disabled views receive no clicks, so the image and address pickers cannot start while
        // the shop is only being viewed.
        iv_shop.isEnabled = false
        title_toolBar.text = "门店信息"
        right_text.text = "编辑"
        right_text.visibility = View.VISIBLE
        // The first tap enables editing; every later tap tries to save, because mType never
        // returns to "aa".
        right_text.setOnClickListener {
            if (mType == "aa") {
                mType = "bb"
                right_text.text = "保存"
                chose_address.isEnabled = true
                iv_shop.isEnabled = true
                setUpdate(name_shop)
                setUpdate(address_detail)
                setUpdate(principal_shop)
                setUpdate(phone_shop)
                setUpdate(introduce_shop)
                //触发键盘弹出
                name_shop.isFocusable = true
                name_shop.isFocusableInTouchMode = true
                name_shop.requestFocus()
                // Puts the cursor after the existing name; for a six-character name it lands at
                // index 6.
                name_shop.setSelection(name_shop.text.length)
                KeyBoardUtils.openKeybord(name_shop, this)
            } else {
                // Saving runs only when StringUtils.isClickAllowed() returns true; otherwise the tap
                // does nothing.
                if (StringUtils.isClickAllowed()) {
                    // The checks run in form order and stop at the first empty field, so each tap
                    // shows at most one toast.
                    if (name_shop.text.isNullOrEmpty()) {
                        Toast.makeText(this, "请填写门店名称!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (address_Province.text.isNullOrEmpty()) {
                        Toast.makeText(this, "请选择门店地址!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // The address label can still hold its placeholder text, which counts as no
                    // address chosen.
                    if (address_Province.text.toString() == "请选择门店地址") {
                        Toast.makeText(this, "请选择门店地址!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (address_detail.text.isNullOrEmpty()) {
                        Toast.makeText(this, "请填写门店详细地址!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (principal_shop.text.isNullOrEmpty()) {
                        Toast.makeText(this, "请填写门店负责人!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (phone_shop.text.isNullOrEmpty()) {
                        Toast.makeText(this, "请填写门店联系方式!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (introduce_shop.text.isNullOrEmpty()) {
                        Toast.makeText(this, "请填写门店介绍!", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    // Province, city, district, coordinates and cover come from fields, not
                    // inputs; string templates turn any that are still null into the text "null".
                    // The cover alone is sent empty when the shop has none.
                    val map: HashMap<String, String> = HashMap()
                    map["address"] = address_detail.text.toString() //门店详细地址
                    map["city"] = "$mCity" //城市
                    map["contaceMobile"] = phone_shop.text.toString() //联系人手机号
                    map["district"] = "$mArea" //区域
                    map["lat"] = "$mLat"//纬度
                    map["legalName"] = principal_shop.text.toString() //法人姓名
                    map["lng"] = "$mLon" //经度
                    map["name"] = name_shop.text.toString() //门店名称
                    map["orgDesctiprion"] = introduce_shop.text.toString() //门店描述
                    map["orgImg"] = mCover ?: ""  //门店图片
                    map["province"] = "$mProvince"
                    // The map becomes the JSON request body and mId is passed on its own; on
                    // success the screen closes instead of returning to view mode.
                    UserMapper.updateShop(JSONObject(
                        map as Map<*, *>
                    ).toString(),
                        "$mId",
                        object : OkGoStringCallBack<BaseBean>(
                            this@ShopInfoActivity,
                            BaseBean::class.java,
                            true
                        ) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(this@ShopInfoActivity, "提交成功!", Toast.LENGTH_SHORT).show()
                                this@ShopInfoActivity.finish()
                            }
                        })
                }
            }
        }

        // Loading starts only after the toolbar listener is set; until it returns, the id, region
        // and coordinate fields are null.
        initShopInfo()
        iv_shop.setOnClickListener {
            val list: ArrayList<String> = ArrayList()
            list.add(Manifest.permission.CAMERA)
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // doSomeThings maps request code 121 to the photo picker.
            getPermissions(121, list)
        }
        chose_address.setOnClickListener {
            val list: ArrayList<String> = ArrayList()
            list.add(Manifest.permission.ACCESS_FINE_LOCATION)
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            // doSomeThings maps request code 112 to the map screen.
            getPermissions(112, list)
        }
    }

    /**
     * A null view throws through !!. Otherwise both focus flags are turned on, which an EditText
     * needs before it takes touch focus and typing.
     */
    fun setUpdate(editText: EditText?) {
        //使输入框可编辑
        editText!!.isFocusable = true
        editText.isFocusableInTouchMode = true
    }

    /**
     * Receives the request code given to getPermissions and starts the matching flow: 121 opens
     * the photo picker, and 112 opens TreasureMapActivity with request code 200, which
     * onActivityResult checks for.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        when (requestCode) {
            121 -> {
                getPicture()
            }
            112 -> {
                startActivityForResult(Intent(this, TreasureMapActivity::class.java), 200)

            }
        }
    }

    /**
     * Allows one photo, with the camera offered and no GIFs or preview; the pick comes back to
     * onActivityResult under PhotoPicker.REQUEST_CODE.
     */
    private fun getPicture() {
        PhotoPicker.builder()
            .setPhotoCount(1)
            .setShowCamera(true)
            .setShowGif(false)
            .setPreviewEnabled(false)
            .start(this, PhotoPicker.REQUEST_CODE)
    }

    /**
     * Fills the form from mallDetail and keeps region, coordinates, id and cover in fields, so
     * saving without changes sends them back as loaded.
     */
    private fun initShopInfo() {
        UserMapper.shopInfo(object : OkGoStringCallBack<ShopInfo>(this, ShopInfo::class.java, true) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean: ShopInfo) {
                name_shop.setText(bean.data.mallDetail.name)
                mProvince = bean.data.mallDetail.province
                mCity = bean.data.mallDetail.city
                mArea = bean.data.mallDetail.district
                // The label joins province, city and district with no separator; for example, A, B
                // and C show as ABC.
                address_Province.text =
                    bean.data.mallDetail.province + bean.data.mallDetail.city + bean.data.mallDetail.district
                address_detail.setText(bean.data.mallDetail.address)
                principal_shop.setText(bean.data.mallDetail.legalName)
                phone_shop.setText(bean.data.mallDetail.contaceMobile)
                introduce_shop.setText(bean.data.mallDetail.orgDesctiprion)
                mLat = bean.data.mallDetail.lat
                mLon = bean.data.mallDetail.lng
                mId = bean.data.mallDetail.orgId.toString()
                // With no image, mCover stays null and a later save sends orgImg as an empty
                // string.
                if (!bean.data.mallDetail.orgImg.isNullOrEmpty()) {
                    mCover = bean.data.mallDetail.orgImg
                    Glide.with(this@ShopInfoActivity).load(bean.data.mallDetail.orgImg)
                        .into(iv_shop)
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A photo is uploaded only after a successful pick that returns data, and only the first
        // selected path is used.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            var photos = data.getStringArrayListExtra("SELECTED_PHOTOS")
            luBanYaSuo(File(photos[0]))
            //压缩图片上传
        }
        // The result code is not checked here, only that data is present; the coordinates are
        // stored with the region the lookup gives, so a failed lookup keeps both as they were.
        if (requestCode == 200&& data != null) {
            val lat = data.getStringExtra("lat")
            val lon = data.getStringExtra("lon")
            // Sends the picked coordinates for reverse geocoding, latitude first and then
            // longitude, and reads the answer as JSON.
            OkGo.get<String>("http://api.map.baidu.com/geocoder?output=json&location=$lat,$lon&ak=YOUR_BAIDU_MAP_AK")
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        val jsonObject = JSONObject(response?.body().toString())
                        val requeststate = jsonObject.getString("status")
                        // Fields and label change only when status is "OK"; any other status
                        // leaves the previous location in place.
                        if (requeststate == "OK") {
                            val obj: JSONObject =
                                jsonObject.getJSONObject("result")
                                    .getJSONObject("addressComponent")
                            mLat = lat
                            mLon = lon
                            mProvince = obj.getString("province")
                            mCity = obj.getString("city")
                            mArea = obj.getString("district")
                            address_Province.text =
                                mProvince + mCity + mArea
                        }
                    }

                })
        }

    }

    /**
     * Compresses the chosen image with Luban and uploads the compressed file under "deptBanner".
     * The returned URL becomes mCover and is shown in iv_shop.
     */
    private fun luBanYaSuo(file: File) {
        Luban.with(this)
            .load(file)
            .setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File?) {
                    UserMapper.uploadPic("deptBanner",
                        file!!.path,
                        object : OkGoStringCallBack<UpLoadImgBean>(
                            this@ShopInfoActivity,
                            UpLoadImgBean::class.java,
                            true
                        ) {
                            // The cover shown on screen and the value saved are both updated here,
                            // so they stay the same URL.
                            override fun onSuccess2Bean(bean: UpLoadImgBean) {
                                mCover = bean.data
                                Glide.with(this@ShopInfoActivity).load(bean.data).into(iv_shop)
                            }
                        })
                }

                // Nothing needs to happen when compression starts.
                override fun onStart() {

                }

                // Compression failure only shows a toast; mCover and the displayed image keep
                // their previous values.
                override fun onError(e: Throwable?) {
                    Toast.makeText(this@ShopInfoActivity, "图片处理失败,请重新选择", Toast.LENGTH_SHORT).show()
                }

            }).launch()
    }

}
