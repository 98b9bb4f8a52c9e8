/*
 * Runs a screen that creates or edits a goods entry by collecting text fields, a category chosen
 * in another screen, two yes/no choices, one cover image and two image lists, then posting them as
 * JSON. A non-empty "id" extra switches to edit mode: initBackGoods prefills every field from the
 * server, and submit goes to commmitGoodsBack instead of addGoods. Each image tap sets mType and
 * asks for permissions, and doSomeThings opens the photo picker for request code 1. The picked
 * photo is compressed with Luban and uploaded, and mType decides where the returned URL is stored.
 * Both image lists keep the ADD placeholder as their last element, so inserts go before it and
 * every count subtracts one.
 */
package com.dq.annliyuan.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.CoverAdapter
import com.dq.annliyuan.adapter.RecyclerviewAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.bean.GoodsUpadateBean
import com.dq.annliyuan.bean.UpLoadImgBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.StringUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_add_goods.*
import me.iwf.photopicker.PhotoPicker
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import unnamed.getNum
import java.io.File

class AddGoodsActivity : BaseActivity2() {
    /*
    添加商品界面
     */
    override fun bindLayout(): Int {
        return R.layout.activity_add_goods
    }

    /**
     * Set either from the AddCateActivity result in onActivityResult or from the loaded goods in
     * initBackGoods, and sent as "cateId".
     */
    var mCateId: String? = null //分类id
    /**
     * Non-empty only in edit mode; it picks the update request over the add request when
     * submitting.
     */
    var mId: String? = null
    /**
     * Routes the next uploaded image: "bb" to coverList, "cc" to thumbnailList, "dd" to the single
     * cover; the starting "aa" matches no branch, so an upload before any tap stores nothing.
     */
    var mType: String = "aa"
    /**
     * URL of the single cover image, sent as "goodsImgUrl"; submit is blocked while it is empty.
     */
    var mCoverPic: String? = null //封面图片
    var mIvDrtail: String? = null
    /**
     * Tells the shared yes/no dialog which label to write; the starting "vips" matches neither
     * branch, so each button sets it before opening the dialog.
     */
    var mDiolog: String = "vips"
    /**
     * Placeholder kept as the last item of both image lists.
     */
    var ADD: String = "add"

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener { finish() }
        title_toolBar.text = "添加商品" //动态设置标题
        val layoutManagers = LinearLayoutManager(this)//创建布局管理
        layoutManagers.orientation = LinearLayoutManager.HORIZONTAL//设置为横向排列
        rv_AddGoods.layoutManager = layoutManagers   //将创建的布局管理器设置给RecyclerView
        // The list is created only when it is still null, so an existing list and its images are
        // kept if startAction runs again.
        thumbnailList ?: apply { //末尾一项为添加按钮占位
            thumbnailList = ArrayList()
            thumbnailList!!.add(ADD)
        }
        adapter = RecyclerviewAdapter(this, thumbnailList)
        rv_AddGoods.adapter = adapter
        val layoutManagers2 = LinearLayoutManager(this)//创建布局管理
        layoutManagers2.orientation = LinearLayoutManager.HORIZONTAL//设置为横向排列
        rv_cover.layoutManager = layoutManagers2   //将创建的布局管理器设置给RecyclerView
        coverList ?: apply { //末尾一项为添加按钮占位
            coverList = ArrayList()
            coverList!!.add(ADD)
        }
        coverAdapter = CoverAdapter(this, coverList)
        rv_cover.adapter = coverAdapter
        // Edit mode starts only when the extra is present and non-empty; otherwise the form opens
        // blank.
        if (!intent.getStringExtra("id").isNullOrEmpty()) {
            mId = intent.getStringExtra("id")
            initBackGoods()
        }
        vip_addGoods.setOnClickListener {
            mDiolog = "vip"
            initVipDialog()
        } //是否是vip商品
        putaway_addGoods.setOnClickListener {
            mDiolog = "putAway"
            initVipDialog()
        } //是否上架
        //选择商品分类
        rlCate_addGoods.setOnClickListener {
            val intent = Intent(this, AddCateActivity::class.java)
            intent.putExtra("cate", "123")
            // Request code 2 is paired with result code 2 in onActivityResult, which reads "id"
            // and "name" back from the category screen.
            startActivityForResult(intent, 2)
        }
        covers.setOnClickListener { //选择相册图片
            mType = "dd"
            // Request code 1 is the one doSomeThings matches to open the picker, and mType "dd"
            // sends the upload to the single cover.
            getPermissions(1, ArrayList<String>().apply {
                add(Manifest.permission.CAMERA)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            })
        }
        //提交商品
        commit_addGoods.setOnClickListener {
            // When isClickAllowed returns false, the tap is ignored and nothing is checked or sent.
            if (!StringUtils.isClickAllowed()) {
                return@setOnClickListener
            } else {
                if (etName_addGoods.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入商品名称!", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (etIntroduction_addGoods.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入商品简介或标题!", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The category label still showing its prompt text means no category was picked
                // yet.
                if (nameCate_addGoods.text.toString() == "请选择商品分类") {
                    Toast.makeText(this, "请选择商品分类", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (price_addGoods.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入商品价格", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (discountPrice_addGoods.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入商品折扣价格", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (mCoverPic.isNullOrEmpty()) {
                    Toast.makeText(this, "请选择封面", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (etPercent_AddGoods.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入商品百分比", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (etNum_addGoods.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入商品库存量", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (tv_vip.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请选择是否是VIP商品", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (tv_putAway.text.isNullOrEmpty()) {
                    Toast.makeText(this, "请选择是否上架", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // A size of 1 means only the ADD placeholder is left, so no real image has been
                // uploaded.
                if (coverList!!.size <= 1) {
                    Toast.makeText(this, "请上传封面图片", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (thumbnailList!!.size <= 1) {
                    Toast.makeText(this, "请上传商品详情图片", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                var media = ""
                // The range stops one short to skip the placeholder; for ["u1", "u2", ADD] the
                // loop gives media "u1|u2".
                for (i in 0 until coverList!!.size - 1) {
                    if (media.isEmpty()) {
                        media = coverList!![i]
                    } else {
                        media = media + "|" + coverList!![i]
                    }
                }

                var descriptionImgs = ""
                var richText = ""
                // Builds the pipe list and the HTML in one pass; for ["a", "b", ADD] it gives
                // descriptionImgs "a|b" and richText with two img tags of width 100% inside one p
                // element.
                for (i in 0 until thumbnailList!!.size - 1) {
                    if (descriptionImgs.isEmpty()) {
                        descriptionImgs = thumbnailList!![i]
                        richText = "<p><img src=\"${thumbnailList!![i]}\"" + " width=\"100%\">"
                    } else {
                        descriptionImgs = descriptionImgs + "|" + thumbnailList!![i]
                        richText =
                                richText + "<img src=" + "\"" + thumbnailList!![i] + "\"" + " width=\"100%\">"

                    }
                }
                richText += "</p >"
                val map = HashMap<String, String>()
                map.put("cateId", mCateId.toString())
                map.put("descriptionImgs", descriptionImgs)
                map.put("goodsImgUrl", mCoverPic.toString())
                map.put("bannerUrl", media)
                map.put("descriptionRichText", richText)
                map.put("goodsNum", etNum_addGoods.text.toString())
                map.put("originalPrice", price_addGoods.text.toString())
                map.put("discountPrice", discountPrice_addGoods.text.toString())
                map.put("goodsProfit", etPercent_AddGoods.text.toString())
                // Only the exact labels "是" and "否" add isUpper; any other text leaves the key out
                // of the JSON.
                when (tv_putAway.text.toString()) {
                    "是" -> map.put("isUpper", "1")
                    "否" -> map.put("isUpper", "0")
                }
                when (tv_vip.text.toString()) {
                    "是" -> map.put("isVipGoods", "1")
                    "否" -> map.put("isVipGoods", "0")
                }
                map.put("name", etName_addGoods.text.toString())
                map.put("viceName", etIntroduction_addGoods.text.toString())
                // Every value is a string, so prices, stock and profit go out as JSON strings, not
                // numbers.
                val goodsJson = JSONObject(map)
                // No id means a new entry; otherwise the same JSON updates the entry with that id.
                if (mId.isNullOrEmpty()) {
                    UserMapper.addGoods(goodsJson.toString(),
                            object : OkGoStringCallBack<BaseBean>(
                                    this@AddGoodsActivity,
                                    BaseBean::class.java,
                                    true
                            ) {
                                override fun onSuccess2Bean(bean: BaseBean) {
                                    Toast.makeText(this@AddGoodsActivity, "提交成功", Toast.LENGTH_SHORT)
                                            .show()
                                    // Closing only on success keeps the form open with its input
                                    // if the request fails.
                                    finish()
                                }
                            })
                } else
                    UserMapper.commmitGoodsBack(mId.toString(),goodsJson.toString(),
                            object : OkGoStringCallBack<BaseBean>(
                                    this@AddGoodsActivity,
                                    BaseBean::class.java,
                                    true
                            ) {
                                override fun onSuccess2Bean(bean: BaseBean) {
                                    Toast.makeText(this@AddGoodsActivity, "提交成功", Toast.LENGTH_SHORT)
                                            .show()
                                    finish()
                                }
                            })
            }
        }
    }

    /**
     * Loads the entry for mId and copies it into the form; the server's isVipGoods and isUpper
     * text goes straight into the labels that submit later maps to 1 or 0.
     */
    private fun initBackGoods() {
        UserMapper.getGoodsBack(mId.toString(),object :
                OkGoStringCallBack<GoodsUpadateBean>(this@AddGoodsActivity, GoodsUpadateBean::class.java, true) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess2Bean(bean: GoodsUpadateBean) {
                etName_addGoods.setText(bean.data.goodsName)
                etIntroduction_addGoods.setText(bean.data.goodsViceName)
                nameCate_addGoods.setText(bean.data.categoryName)
                // getNum formats the numeric fields before they are shown in the edit boxes.
                price_addGoods.setText(bean.data.goodsOriginalPrice.getNum())
                discountPrice_addGoods.setText(bean.data.goodsPrice.getNum())
                etPercent_AddGoods.setText(bean.data.goodsProfit.getNum())
                etNum_addGoods.setText(bean.data.goodsStockNumer.toString())
                // These labels are made visible here because edit mode fills them without the
                // dialog.
                tv_vip.visibility = View.VISIBLE
                tv_vip.text = bean.data.isVipGoods
                tv_putAway.visibility = View.VISIBLE
                tv_putAway.text = bean.data.isUpper
                mCoverPic = bean.data.imgUrl
                mCateId = bean.data.categoryId
                Glide.with(this@AddGoodsActivity).load(mCoverPic).into(covers)
                // Each URL goes in at size - 1, so it lands before the placeholder and keeps the
                // server's order.
                for (i in 0 until bean.data.goodsDetailList.size) {
                    thumbnailList!!.add(thumbnailList!!.size - 1, bean.data.goodsDetailList[i])
                }
                for (i in 0 until bean.data.bannerList.size) {
                    coverList!!.add(coverList!!.size - 1, bean.data.bannerList[i])
                }
                adapter.notifyDataSetChanged()
                coverAdapter.notifyDataSetChanged()
                // Scrolls to the end so the placeholder is in view after the list grows.
                rv_AddGoods.scrollToPosition(thumbnailList!!.size - 1)
            }
        })

    }

    /**
     * Shows a yes/no list; the chosen text goes to the label named by mDiolog, which the caller
     * sets first.
     */
    private fun initVipDialog() {
        val list = ArrayList<String>()
        list.add("是")
        list.add("否")
        var materialDialog: MaterialDialog? = null
        materialDialog = MaterialDialog.Builder(this)
                .cancelable(true)
                .backgroundColor(Color.WHITE)
                .titleColorRes(R.color.textcolor)
                .contentColorRes(R.color.textcolor)
                .canceledOnTouchOutside(true)
                .items(list)
                .itemColorRes(R.color.textcolor)
                .itemsCallback { dialog, itemView, position, text ->
                    materialDialog?.dismiss()
                    if (mDiolog == "vip") {
                        tv_vip.text = list[position]
                    } else if (mDiolog == "putAway") {
                        tv_putAway.text = list[position]
                    }

                }.show()
    }

    /**
     * Request code 1 opens the picker; other codes go only to the base class.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        if (requestCode == 1) {
            getPicture()
        }
    }

    /**
     * Allows one photo with the camera option, so the result holds a single path.
     */
    private fun getPicture() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PhotoPicker.REQUEST_CODE matches the request code passed to the picker in getPicture.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            // Only the first selected path is used, which matches the one-photo limit set in
            // getPicture.
            val selectedPhotos = data!!.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)
            luBanYaSuo(File(selectedPhotos[0]))
        }
        // Result code 2 is the category screen's own reply; the id goes to mCateId and the name
        // replaces the prompt that submit checks for.
        if (requestCode == 2 && resultCode == 2) {
            mCateId = data!!.getStringExtra("id")
            nameCate_addGoods.text = data!!.getStringExtra("name")
        }
    }

    val IMAGE_FILE_LOCATION = "file:///sdcard/store.png"
    val imageUri = Uri.parse(IMAGE_FILE_LOCATION)
    /**
     * Compresses the file and, on success, uploads the compressed copy; mType is read when the
     * upload returns, not when the photo was picked.
     */
    private fun luBanYaSuo(file: File) {
        Luban.with(this)
                .load(file)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        // The server returns the stored image URL in bean.data, which is what the
                        // lists and the cover keep.
                        UserMapper.uploadPic("userCardP", file!!.path, object :
                                OkGoStringCallBack<UpLoadImgBean>(this@AddGoodsActivity, UpLoadImgBean::class.java, true) {
                            override fun onSuccess2Bean(bean: UpLoadImgBean) {
                                if (mType == "bb") {
                                    // Inserted before the placeholder, then the view scrolls so
                                    // the new image and the add button stay visible.
                                    coverList!!.add(coverList!!.size - 1, bean.data)
                                    coverAdapter.notifyDataSetChanged()
                                    rv_cover.scrollToPosition(coverList!!.size - 1)
                                } else if (mType == "cc") {
                                    thumbnailList!!.add(thumbnailList!!.size - 1, bean.data)
                                    adapter.notifyDataSetChanged()
                                    rv_AddGoods.scrollToPosition(thumbnailList!!.size - 1)
                                } else if (mType == "dd") {
                                    // The cover is a single value, so a new upload replaces the
                                    // old URL and the preview image.
                                    mCoverPic = bean.data
                                    Glide.with(context).load(bean.data).into(covers)
                                }
                            }

                        })

                    }

                    // A compression failure uploads nothing and says so.
                    override fun onError(e: Throwable?) {
                        Toast.makeText(this@AddGoodsActivity, "图片处理失败,请重新选择", Toast.LENGTH_SHORT).show()
                    }
                }).launch()
    }

    /**
     * Both adapters are set in startAction before any upload or delete callback can use them.
     */
    lateinit var adapter: RecyclerviewAdapter
    lateinit var coverAdapter: CoverAdapter
    /**
     * Null until startAction creates them; after that the placeholder stays last, which the size
     * checks and loops rely on.
     */
    var coverList: ArrayList<String>? = null
    var thumbnailList: ArrayList<String>? = null
    /**
     * Starts the pick and upload flow for a detail image; mType "cc" sends the uploaded URL to
     * thumbnailList.
     */
    fun getPhotoList() {
        mType = "cc"
        getPermissions(1, ArrayList<String>().apply {
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        })
    }

    /**
     * Removes one detail image and refreshes the rows after it; for [a, b, c, ADD], removing
     * position 1 leaves size 3 and rebinds positions 1 to 2.
     */
    fun getDeletePhotoList(position: Int) {
        // NO_POSITION means the row is no longer bound to the list, so nothing is removed.
        if (position == RecyclerView.NO_POSITION) {
            return
        } else {
            thumbnailList!!.removeAt(position)
            adapter.notifyItemRemoved(position)
            adapter.notifyItemRangeChanged(position, thumbnailList!!.size - position)
        }
    }

    /**
     * Starts the pick and upload flow for a banner image; mType "bb" sends the uploaded URL to
     * coverList.
     */
    fun getCoverData() {
        mType = "bb"
        getPermissions(1, ArrayList<String>().apply {
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        })
    }

    /**
     * Same removal as getDeletePhotoList, applied to the banner list and its adapter.
     */
    fun getdelCoverList(position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        } else {
            coverList!!.removeAt(position)
            coverAdapter.notifyItemRemoved(position)
            coverAdapter.notifyItemRangeChanged(position, coverList!!.size - position)
        }
    }
}
