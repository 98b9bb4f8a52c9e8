/*
 * Collects a store's registration details and sends them to the server as one JSON payload.
 * Tapping any of five image views stores a tag in mType and requests camera and storage
 * permissions under code 111. When doSomeThings is called with 111, a one-photo picker opens; the
 * picked file is compressed with Luban and uploaded, and the returned URL is saved in the matching
 * field and shown in the tapped view. The address row requests location and storage permissions
 * under code 112 and opens TreasureMapActivity for result 200, whose coordinates are
 * reverse-geocoded into province, city and district. The commit button checks the text fields and
 * the four required image URLs, then submits and moves to AuditActivity on success.
 */
package com.dq.annliyuan.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.UpLoadImgBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_register.*
import me.iwf.photopicker.PhotoPicker
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.ArrayList

class RegisterActivity : BaseActivity2() {
    val IMAGE_FILE_LOCATION = "file:///sdcard/store.png"
    val imageUri = Uri.parse(IMAGE_FILE_LOCATION)
    /**
     * Set by each image click listener before the picker opens and read again after compression to
     * choose the upload tag and target field. Only one value is held, so it is the last tapped
     * slot that the compressed file is assigned to.
     */
    var mType: String? = null
    /**
     * mCard, mCard2, mStore and mlicense hold the server URLs of uploaded images; each stays null
     * until its upload succeeds, and the commit handler refuses to submit while any of them is
     * null or empty.
     */
    var mCard: String? = null
    var mCard2: String? = null
    var mStore: String? = null
    var mlicense: String? = null
    /**
     * mLon, mLat and the region fields below are written only in the reverse-geocode success
     * branch of onActivityResult, and always together.
     */
    var mLon: String? = null
    var mLat: String? = null
    var mProvince: String? = null
    var mCity: String? = null
    var mArea: String? = null
    /**
     * URL of the special-industry image, the one upload the commit handler does not require; an
     * empty string is sent in its place when it is missing.
     */
    var aptitude: String? = null
    override fun bindLayout(): Int {
        return R.layout.activity_register
    }

    /**
     * Sets up the toolbar and wires every click listener; the listeners only record state and
     * request permissions, and the work continues in doSomeThings and onActivityResult.
     */
    override fun startAction() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        //点击控件
        backs_toolBar.setOnClickListener { finish() }
        //设置title
        title_toolBar.text = "审核/编辑门店"

        // The five image listeners differ only in the tag stored in mType; the same tag is matched
        // again in the compress callback, so a new image slot needs both a tag here and a branch
        // there.
        rl_cardFront.setOnClickListener {
            mType = "aa"
            applyCamera()
        }
        rl_reverse.setOnClickListener {
            mType = "bb"
            applyCamera()
        }
        iv_store.setOnClickListener {
            mType = "cc"
            applyCamera()
        }
        iv_license.setOnClickListener {
            mType = "ee"
            applyCamera()
        }
        specialIndustry.setOnClickListener {
            mType = "ff"
            applyCamera()
        }

        // Uses code 112 instead of 111 so that doSomeThings opens the map screen rather than the
        // photo picker.
        rl_address.setOnClickListener {
            val perList = ArrayList<String>()
            perList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            perList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            perList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            perList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            getPermissions(112, perList)
        }


        // Checks run in a fixed order and stop at the first failure, so one toast is shown per
        // tap; text fields are checked before the uploaded images. The referrer phone is never
        // checked and may be sent empty.
        txCommit_txPwd.setOnClickListener {
            if (etNanme_store.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入门店名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etfunctionary_store.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入门店负责人", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etPhone_store.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etCard_store.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (address_register.text.isNullOrEmpty()) {
                Toast.makeText(this, "请选择门店地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The address text can hold a non-empty placeholder before a region is chosen, so the
            // empty check above alone would let it through.
            if (address_register.text.toString() == "请选择") {
                Toast.makeText(this, "请选择门店地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_adressDetail.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etbrief_store.text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入门店介绍", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mCard.isNullOrEmpty()) {
                Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mCard2.isNullOrEmpty()) {
                Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mStore.isNullOrEmpty()){
                Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mlicense.isNullOrEmpty()){
                Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Text values are read from the edit texts at tap time, while the region, coordinates
            // and image URLs come from fields filled earlier by the geocode and upload callbacks.
            val map = HashMap<String, String>()
            map["address"] = et_adressDetail.text.toString()
            map["area"] = mArea.toString()
            map["businessLicenseUrl"] = mlicense.toString()
            map["city"] = mCity.toString()
            map["concatMobile"] = etPhone_store.text.toString()
            map["idCard"] = etCard_store.text.toString()
            map["idCardBackUrl"] = mCard2.toString()
            map["idCardFrontUrl"] = mCard.toString()
            map["inviterPhone"] = etReferrer_store.text.toString()
            map["lat"] = mLat.toString()
            map["lng"] = mLon.toString()
            map["orgDescription"] = etbrief_store.text.toString()
            map["orgImgUrl"] = mStore.toString()
            map["orgManagerName"] = etfunctionary_store.text.toString()
            map["orgName"] = etNanme_store.text.toString()
            map["province"] = mProvince.toString()
            if (aptitude.isNullOrEmpty()){
                map["specialIndustryUrl"] = ""
            }else{
                map["specialIndustryUrl"] = aptitude.toString()
            }
            // On success finish() removes this form from the back stack, so going back from
            // AuditActivity does not return here.
            val json = JSONObject(map as Map<*, *>)
            UserMapper.commitShopInfo(json.toString(),object : OkGoStringCallBack<BaseBean>(this@RegisterActivity, BaseBean::class.java,true) {
                override fun onSuccess2Bean(bean: BaseBean) {
                    val intent = Intent(this@RegisterActivity,AuditActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })
        }

    }

    /**
     * Requests camera plus storage access under 111; the picker is opened only when doSomeThings
     * receives that code.
     */
    private fun applyCamera() {
        // 申请相机权限
        val perList = ArrayList<String>()
        perList.add(Manifest.permission.CAMERA)
        perList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        perList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        getPermissions(111, perList)
    }

    /**
     * Dispatches on the code given to getPermissions: 111 opens the photo picker, 112 opens the
     * map screen whose answer comes back in onActivityResult under 200. Any other code runs only
     * the base implementation.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        if (requestCode == 111) {
            // 去拍摄照片
            getPicture()
        } else if (requestCode == 112) {
            val intent = Intent(this@RegisterActivity, TreasureMapActivity::class.java)
            startActivityForResult(intent, 200)
        }
    }

    /**
     * 引用开源库 PhotoPicker
     */
    private fun getPicture() {
        // Allows a single photo, offers the camera, hides GIFs and skips preview; the pick returns
        // to onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
            .setPhotoCount(1)
            .setShowCamera(true)
            .setShowGif(false)
            .setPreviewEnabled(false)
            .start(this, PhotoPicker.REQUEST_CODE)
    }


    /**
     * 获取相册选择的图片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a confirmed pick is handled; because the picker allows one photo, element 0 is the
        // chosen file, and mType still tells which slot it belongs to.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (intent != null) {
                val selectedPhotos = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
                //压缩
                luBanYaSuo(File(selectedPhotos!![0]))
            }
        }
        // Runs whenever the map screen returns an intent, without looking at resultCode; lat and
        // lon are read as strings and joined into the query as lat,lon.
        if (requestCode == 200 && intent != null) {
            val lat = intent?.getStringExtra("lat")
            val lon = intent?.getStringExtra("lon")
            // The coordinates are reverse-geocoded to fill province, city and district for the
            // submit payload, and are kept only together with the region found.
            OkGo.get<String>("http://api.map.baidu.com/geocoder?output=json&location=" + lat + "," + lon + "&ak=YOUR_BAIDU_MAP_AK")
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        // getJSONObject and getString throw a JSONException when a key is missing,
                        // so an OK reply must carry result and addressComponent with all three
                        // region keys.
                        val resultJson = JSONObject(response?.body().toString())
                        // Any other status leaves the previous coordinates, province, city and area
                        // values and the address text unchanged.
                        if (resultJson.getString("status") == "OK") {
                            val sonOb = resultJson.getJSONObject("result")
                            val addressComponent = sonOb.getJSONObject("addressComponent")
                            mLat = lat
                            mLon = lon
                            mProvince = addressComponent.getString("province")
                            mCity = addressComponent.getString("city")
                            mArea = addressComponent.getString("district")
                            // The three names are joined with no separator, so province A, city B
                            // and district C show as ABC; this is the text the commit handler
                            // checks for emptiness and the placeholder.
                            address_register.text = mProvince + mCity + mArea
                        }
                    }
                })
        }
    }

    /**
     * 开源框架 luBan 压缩图片
     */
    private fun luBanYaSuo(file: File) {
        // Compression is asynchronous. If onError fires, nothing is uploaded and the user is told.
        Luban.with(this)
            .load(file)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                override fun onError(e: Throwable?) {
                    Toast.makeText(this@RegisterActivity, "图片处理失败,请重新选择", Toast.LENGTH_SHORT).show()
                }

                // Picks the server tag and target field from mType; a value with no branch uploads
                // nothing. Each branch stores the returned URL and loads it into the tapped view
                // with Glide.
                override fun onSuccess(file: File?) {
                    if (mType == "aa") {
                        UserMapper.uploadPic(
                            "userCardP",
                            file!!.path,
                            object : OkGoStringCallBack<UpLoadImgBean>(this@RegisterActivity, UpLoadImgBean::class.java, true) {
                                override fun onSuccess2Bean(bean: UpLoadImgBean) {
                                    // The slot counts as filled for the commit check only once
                                    // this upload callback runs, not when compression finishes.
                                    mCard = bean.data
                                    Glide.with(this@RegisterActivity)
                                        .load(bean.data)
                                        .into(rl_cardFront)
                                }
                            })
                    } else if (mType == "bb") {
                        UserMapper.uploadPic(
                            "userCardB",
                            file!!.path,
                            object : OkGoStringCallBack<UpLoadImgBean>(this@RegisterActivity, UpLoadImgBean::class.java, true) {
                                override fun onSuccess2Bean(bean: UpLoadImgBean) {
                                    mCard2 = bean.data
                                    Glide.with(this@RegisterActivity)
                                        .load(bean.data)
                                        .into(rl_reverse)
                                }
                            })
                    } else if (mType == "cc") {
                        UserMapper.uploadPic(
                            "deptBanner",
                            file!!.path,
                            object : OkGoStringCallBack<UpLoadImgBean>(this@RegisterActivity, UpLoadImgBean::class.java, true) {
                                override fun onSuccess2Bean(bean: UpLoadImgBean) {
                                    mStore = bean.data
                                    Glide.with(this@RegisterActivity)
                                        .load(bean.data)
                                        .into(iv_store)
                                }
                            })
                    } else if (mType == "ee") {
                        UserMapper.uploadPic(
                            "businessLicense",
                            file!!.path,
                            object : OkGoStringCallBack<UpLoadImgBean>(this@RegisterActivity, UpLoadImgBean::class.java, true) {
                                override fun onSuccess2Bean(bean: UpLoadImgBean) {
                                    mlicense = bean.data
                                    Glide.with(this@RegisterActivity)
                                        .load(bean.data)
                                        .into(iv_license)
                                }
                            })
                    } else if (mType == "ff") {
                        // Fills aptitude, which the commit handler treats as optional.
                        UserMapper.uploadPic(
                            "specialIndustry",
                            file!!.path,
                            object : OkGoStringCallBack<UpLoadImgBean>(this@RegisterActivity, UpLoadImgBean::class.java, true) {
                                override fun onSuccess2Bean(bean: UpLoadImgBean) {
                                    aptitude = bean.data
                                    Glide.with(this@RegisterActivity)
                                        .load(bean.data)
                                        .into(specialIndustry)
                                }
                            })
                    }
                }
            }).launch()
    }

}
