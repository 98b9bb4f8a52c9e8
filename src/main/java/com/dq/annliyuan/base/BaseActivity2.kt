/*
 * Gives subclasses a portrait-only screen: onCreate inflates the layout from bindLayout into
 * mRootView, fixes orientation, status bar and keyboard mode, registers the activity with
 * ActivityManager and only then calls startAction. getPermissions checks a permission list, asks
 * for any missing ones, and calls doSomeThings only once all are held.
 */
package com.dq.annliyuan.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.jaeger.library.StatusBarUtil
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener

abstract class BaseActivity2 : AppCompatActivity() {
    lateinit var mRootView: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the layout's root gets no layout params from a container;
        // the view is kept so subclasses can reach it.
        mRootView = LayoutInflater.from(this).inflate(bindLayout(), null)
        setContentView(mRootView)
        //强制为竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        //状态栏深色模式
        StatusBarUtil.setDarkMode(this)
        // The window pans to keep the focused field above the soft keyboard instead of resizing
        // the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //添加到所有Activity容器中
        ActivityManager.getInstance().addActivity(this)
        // Runs last, so subclasses can rely on the content view and mRootView being set.
        startAction()
    }

    /**
     * Resets the configuration to defaults on every call, so fontScale becomes 1 and text ignores
     * the system font size.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration().apply {
            setToDefaults()
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    abstract fun bindLayout(): Int

    //申请权限，已全部授予时直接执行doSomeThings
    fun getPermissions(
        requestCode: Int,
        permissions: List<String>,
    ) {
        //先检查权限是否已授予
        if (AndPermission.hasPermission(this, permissions)) {
            doSomeThings(requestCode)
        } else {
            AndPermission.with(this)
                .requestCode(requestCode)
                .permission(*permissions.toTypedArray())
                .rationale { _, rationale -> // 曾被拒绝时调用，直接继续申请
                    rationale.resume()
                }
                .callback(object :
                    PermissionListener { // 权限申请的回调
                    override fun onSucceed(
                        requestCode: Int,
                        grantPermissions: List<String>,
                    ) { // 成功
                        // Both callbacks re-check the whole list, so doSomeThings runs only if
                        // every permission is now held, whichever callback fires.
                        checkPermission(requestCode, permissions)
                    }

                    override fun onFailed(
                        requestCode: Int,
                        deniedPermissions: MutableList<String>,
                    ) { // 失败
                        checkPermission(requestCode, permissions)
                    }
                }).start()
        }
    }

    /**
     * Receives the request code given to getPermissions; subclasses override it to act once
     * permissions are held.
     */
    open fun doSomeThings(requestCode: Int) {}


    //权限检查
    private fun checkPermission(
        requestCode: Int,
        permissions: List<String>,
    ) {
        //先检查权限是否已授予
        if (AndPermission.hasPermission(this, permissions)) {
            doSomeThings(requestCode)
        } else {
            showPermissionsDialog()
        }
    }

    abstract fun startAction()

    private fun showPermissionsDialog() {

    }
}
