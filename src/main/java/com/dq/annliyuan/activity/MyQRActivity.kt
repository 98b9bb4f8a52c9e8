/*
 * Shows a QR code that arrives from the server as a Base64 string, and lets the user share it. The
 * fetch callback decodes the string into initBitmap and displays it. The share button requests
 * storage permissions with request code 123. When doSomeThings receives that code, it saves
 * initBitmap as a JPEG under external storage and opens the OnekeyShare dialog with the file's
 * path. initBitmap is the state shared by the fetch path and the share path, and it stays null
 * until the fetch succeeds.
 */
package com.dq.annliyuan.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Base64
import android.widget.Toast
import cn.sharesdk.onekeyshare.OnekeyShare
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.QrBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_my_qr.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class MyQRActivity : BaseActivity2() {
    /**
     * Written by the getQr success callback and read when sharing.
     */
    private var initBitmap: Bitmap? = null
    private var saveDir: File? = null

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "分享二维码"
        UserMapper.getQr("400", object : OkGoStringCallBack<QrBean>(this, QrBean::class.java, true) {
            override fun onSuccess2Bean(bean: QrBean) {
                initBitmap = initBitmap(bean.data)
                iv_qr.setImageBitmap(initBitmap)
            }
        })
        share_qr.setOnClickListener {
            val strings = ArrayList<String>()
            strings.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            strings.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            // Code 123 must match the check in doSomeThings, otherwise sharing never starts.
            getPermissions(123, strings)
        }
    }

    /**
     * The base implementation runs first. Any other request code is ignored here.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        if (requestCode == 123) {
            // The QR code may not have been loaded yet
            initBitmap?.let { saveBitmapPic(it, "qrs.jpg") }
        }
    }

    /**
     * Each share overwrites the same file, for example aly/qrs.jpg under the external storage
     * root.
     */
    private fun saveBitmapPic(bitmap: Bitmap, fileName: String) {
        try {
            val sdCardDir = Environment.getExternalStorageDirectory()
            saveDir = File(sdCardDir, "aly")
            // mkdir creates only the single aly directory, which is enough because its parent is
            // the storage root.
            if (!saveDir!!.exists()) {
                saveDir!!.mkdir()
            }
            val savePath = saveDir!!.absolutePath
            val file = File(savePath, fileName)
            val out = FileOutputStream(file)
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            // The stream is closed before the share dialog opens, so the dialog receives a fully
            // written file.
            out.close()
            val oks = OnekeyShare()
            //关闭sso授权
            oks.disableSSOWhenAuthorize()
            oks.setImagePath(file.path)
            // 启动分享GUI
            oks.show(this)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Toast.makeText(this, "二维码保存失败,无法分享", Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "二维码保存失败,无法分享", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Decodes the Base64 text to raw bytes, then decodes those bytes as an image over their whole
     * length.
     */
    private fun initBitmap(s: String): Bitmap {
        // Malformed Base64 makes decode throw IllegalArgumentException.
        val decode = Base64.decode(s, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decode, 0, decode.size)
    }


    override fun bindLayout(): Int {
        return R.layout.activity_my_qr
    }
}
