/*
 * Base screen that puts the subclass layout inside a shared toolbar frame, locks portrait,
 * registers with ActivityManager and then calls startAction. It also offers toolbar helpers for
 * back buttons, the title and the right icon or text. Its permission flow works like this:
 * getPermissions asks AndPermission, then calls doSomeThings with the request code once every
 * permission is held. Otherwise it shows a dialog that leads to app settings. getResources resets
 * the configuration to defaults on each call.
 */
package npay.npay.yinmengyuan.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.dq.annliyuan.R
import com.dq.annliyuan.base.ActivityManager
import com.dq.annliyuan.utils.KeyBoardUtils
import com.jaeger.library.StatusBarUtil
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.yanzhenjie.permission.RationaleListener

abstract class BaseActivity : AppCompatActivity() {

    //生命周期----------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout must be set first, because initView and initToolBar look up root_view
        // and toolbar inside it.
        setContentView(R.layout.activity_base)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Inflates the layout from setLayoutId into root_view, so subclass views exist only after
        // this step, which is why startAction runs last.
        initView()
        ActivityManager.getInstance().addActivity(this)
        // The toolbar becomes the support action bar before setActionBarNoTitle, so the title and
        // home-button settings apply to this toolbar.
        initToolBar()
        setActionBarNoTitle()
        setToolBarColorWhite()
        startAction()
    }

    //方法---------------------------------------------------------------
    /**
     * 设置layout id
     */
    abstract fun setLayoutId(): Int

    /**
     * 开始操作
     */
    abstract fun startAction()

    /**
     * 设置状态栏为白色
     */
    fun setToolBarColorWhite() {
        // An alpha of 0 with no offset view makes the status bar fully transparent, and
        // setLightMode then switches its icons to dark for a light background.
        StatusBarUtil.setTranslucentForImageView(this@BaseActivity, 0, null)
        StatusBarUtil.setLightMode(this@BaseActivity)
    }

    /**
     * 无标题栏,在代码中set.有title和无title的toolbar
     */
    private fun setActionBarNoTitle() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 初始化toolbar
     */
    private fun initToolBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    }

    /**
     * inflateView by layoutId
     */
    private fun initView() {
        // With a null parent, the layout's own root params are dropped, so explicit MATCH_PARENT
        // params are given when it is added to root_view.
        val rootView = LayoutInflater.from(this).inflate(setLayoutId(), null)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<LinearLayout>(R.id.root_view).addView(rootView, params)
    }

    /**
     * 显示左边返回按钮
     */
    fun showLeftBackButton() {
        findViewById<ImageView>(R.id.left_icon).apply {
            setOnClickListener {
                // Closes the soft keyboard through the view with id closeed before finishing the
                // activity.
                KeyBoardUtils.closeKeybord(this@BaseActivity.findViewById<EditText>(R.id.closeed), this@BaseActivity)
                finish()
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * Same as showLeftBackButton, but for the left_icon2 view.
     */
    fun showLeftBackButton2() {
        findViewById<ImageView>(R.id.left_icon2).apply {
            setOnClickListener {
                KeyBoardUtils.closeKeybord(this@BaseActivity.findViewById<EditText>(R.id.closeed), this@BaseActivity)
                finish()
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * 设置toolbar中间的标题
     */
    fun setTitleCenter(title: String) {
        findViewById<TextView>(R.id.title_text).apply {
            visibility = View.VISIBLE
            text = title
        }
    }

    fun showSearchBar() {

        findViewById<TextView>(R.id.title_text).apply {
            visibility = View.GONE
        }
    }

    fun hideSearchBar() {
    }

    /**
     * 右边的icon
     */
    fun setRightIcon(icon: Int) {
        findViewById<ImageView>(R.id.right_icon).apply {
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.right_icon).setImageResource(icon)
    }

    fun showRightIcon() {
        findViewById<ImageView>(R.id.right_icon).apply {
            visibility = View.GONE
        }
    }

    /**
     * 右边的文字menu
     */
    fun setRightText(text: String) {
        findViewById<TextView>(R.id.right_text).apply {
            visibility = View.VISIBLE
            setText(text)
        }
    }

    fun getPermissions(requestCode: Int, permissions: List<String>) {

        // When every listed permission is already held, doSomeThings runs at once with the same
        // request code and no request is made.
        if (AndPermission.hasPermission(this@BaseActivity, permissions)) {
            //运气好，都有权限
            doSomeThings(requestCode)
        } else {
            // Copies the list into an array because permission takes a vararg, and each
            // placeholder slot is overwritten in the loop.
            val arrayPermissions = Array(permissions.size) { _ -> "" }
            for (index in permissions.indices) {
                arrayPermissions[index] = permissions[index]
            }
            // The rationale listener resumes at once, so no explanation is shown before a repeated
            // system prompt.
            AndPermission.with(this)
                    .requestCode(requestCode)
                    .permission(*arrayPermissions)
                    .rationale(RationaleListener { _, rationale -> rationale.resume() })
                    .callback(object : PermissionListener {
                        // Both success and failure re-check the whole list, so doSomeThings runs
                        // only when all permissions are held, even if only some were just granted.
                        override fun onSucceed(code: Int, grantPermissions: MutableList<String>) {
                            checkPermission(code, permissions)
                        }

                        override fun onFailed(code: Int, deniedPermissions: MutableList<String>) {
                            checkPermission(code, permissions)

                        }

                    }
                    ).start()
        }
    }

    /**
     * Runs after the request resolves: it calls doSomeThings when all permissions are now held,
     * and otherwise shows the settings dialog.
     */
    private fun checkPermission(requestCode: Int, permissions: List<String>) {
        if (AndPermission.hasPermission(this@BaseActivity, permissions)) {
            doSomeThings(requestCode)
        } else {
            showPermissionsDialog()
        }

    }

    /**
     * 弹窗当前页面
     */
    private fun showPermissionsDialog() {
        // Back and outside touches cannot dismiss it, and the negative button has no callback of
        // its own here.
        MaterialDialog.Builder(this@BaseActivity)
                .cancelable(false)
                .backgroundColor(Color.WHITE)
                .title("开启相片权限")
                .titleGravity(GravityEnum.CENTER)
                .content("你还没有开启照片权限,开启之后本应用才能访问你的照片!")
                .negativeText("取消")
                .positiveText("确定")
                .canceledOnTouchOutside(false)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The package URI opens this app's own details page in system settings,
                        // where the user can grant the permission by hand.
                        intent.data = Uri.parse("package:$packageName")
                        startActivity(intent)
                    }

                }).show()
    }

    /**
     * 需要运行权限的子类，请复写此方法；
     */
    open fun doSomeThings(requestCode: Int) {

    }

    /**
     * Resetting to a default Configuration on every call replaces values such as the user's font
     * scale with defaults, so text sizes do not follow the system setting.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()//设置默认
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }
}
