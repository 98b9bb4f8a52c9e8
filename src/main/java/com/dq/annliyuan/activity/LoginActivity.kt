/*
 * Runs the login screen for two kinds of user, picked by the "userType" intent extra, and sends
 * the entered phone and password to one of two login calls in UserMapper. Whether the agreement
 * box is ticked is kept in mChecked and stored through AppApplication as "aa" or "bb", so
 * startAction can restore it on the next launch. The first tap on the checkbox row or the
 * agreement row shows a one-time agreement dialog instead. A login response with a non-empty token
 * stores the session values and opens the matching main screen. Registration and login both stop
 * with a toast while the box is unticked.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.dq.annliyuan.R
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.LoginBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.dq.annliyuan.utils.StringUtils
import com.dq.annliyuan.utils.TimeUtils
import com.jaeger.library.StatusBarUtil
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import org.json.JSONObject

class LoginActivity : BaseActivity2() {


    /**
     * Sets everything up in one pass: it reads the user type, restores the saved phone and
     * checkbox state, then attaches every click listener, so each handler reads the current fields
     * when it is clicked.
     */
    override fun startAction() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        if (intent != null) {
            // The extra replaces the empty default only when it is present; without it, userType
            // stays "" and neither login branch below can run.
            if (intent.getStringExtra("userType") != null) userType = intent.getStringExtra("userType")
            // For "ywy" the registration entry and the status-check entry are hidden, so only the
            // login, password-recovery and agreement entries remain.
            if (userType == "ywy") {
                findViewById<RelativeLayout>(R.id.rlRegist_login).setVisibility(View.GONE)
                findViewById<TextView>(R.id.checkStatus_login).setVisibility(View.GONE)
            }
        }
        val phone = AppApplication.getPhone(this)
        // The saved phone is written only after a successful login, so a first launch shows an
        // empty field.
        if (!phone.isNullOrEmpty()) findViewById<EditText>(R.id.etPone_login).setText(AppApplication.getPhone(this))
        val pitch = AppApplication.getPitch(this)
        // When nothing is stored yet, mChecked keeps its false default and the checkbox image is
        // left as the layout sets it.
        if (!pitch.isNullOrEmpty()) {
            // Only the exact value "aa" counts as ticked; any other non-empty value, such as the
            // "bb" written on untick, restores the unticked image.
            if ((AppApplication.getPitch(this) == "aa")) {
                mChecked = true
                findViewById<ImageView>(R.id.cb_login).setBackgroundResource(R.mipmap.checked)
            } else {
                mChecked = false
                findViewById<ImageView>(R.id.cb_login).setBackgroundResource(R.mipmap.check)
            }
        }
        findViewById<ImageView>(R.id.eye_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isHideFirst true means the password is currently masked, so this tap reveals it
                // and flips the flag; the next tap masks it again.
                if (isHideFirst) {
                    findViewById<ImageView>(R.id.eye_login).setImageResource(R.mipmap.open_eye)
                    val transformationMethod: TransformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<EditText>(R.id.etPwd_login).transformationMethod = transformationMethod
                    isHideFirst = false
                } else {
                    findViewById<ImageView>(R.id.eye_login).setImageResource(R.mipmap.close_eye)
                    val transformationMethod: TransformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<EditText>(R.id.etPwd_login).transformationMethod = transformationMethod
                    isHideFirst = true
                }
                // Changing the transformation method can move the cursor, so it is placed after
                // the last character again; with a six-character password the selection becomes 6.
                val length: Int = findViewById<EditText>(R.id.etPwd_login).getText().toString().length
                findViewById<EditText>(R.id.etPwd_login).setSelection(length)
            }
        })
        findViewById<LinearLayout>(R.id.rl_check).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                //第一次进入的是弹框
                if (StringUtils.isEmpty(AppApplication.getFirst(this@LoginActivity))) {
                    AppApplication.setFirst(this@LoginActivity, "first")
                    initAgreementDialog()
                } else {
                    // Each toggle stores "aa" or "bb" along with the image, which keeps the stored
                    // value in step with what startAction restores.
                    if (mChecked) {
                        mChecked = false
                        AppApplication.setPitch(this@LoginActivity, "bb")
                        findViewById<ImageView>(R.id.cb_login).setBackgroundResource(R.mipmap.check)
                    } else {
                        mChecked = true
                        AppApplication.setPitch(this@LoginActivity, "aa")
                        findViewById<ImageView>(R.id.cb_login).setBackgroundResource(R.mipmap.checked)
                    }
                }
            }
        })
        findViewById<TextView>(R.id.findPwd_login).setOnClickListener(object : View.OnClickListener {
            //忘记密码跳转
            override fun onClick(v: View?) {
                val findPwdIntent = Intent(this@LoginActivity, FindPwdActivity::class.java)
                startActivity(findPwdIntent)
            }
        })
        findViewById<LinearLayout>(R.id.agreement_login).setOnClickListener(object : View.OnClickListener {
            //用户协议跳转
            override fun onClick(v: View?) {

                //第一次进入的是弹框
                if (StringUtils.isEmpty(AppApplication.getFirst(this@LoginActivity))) {
                    AppApplication.setFirst(this@LoginActivity, "first")
                    initAgreementDialog()
                } else {
                    val mIntent = Intent(this@LoginActivity, AgreementActivity::class.java)
                    startActivity(mIntent)

                }


            }
        })
        //查看认证状态
        findViewById<TextView>(R.id.checkStatus_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent2 = Intent(this@LoginActivity, CheckStatusActivity::class.java)
                startActivity(intent2)
            }
        })
        //注册页面跳转
        findViewById<RelativeLayout>(R.id.rlRegist_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Registration is blocked until the agreement is ticked; otherwise a short toast
                // asks the user to tick it.
                if (mChecked) {
                    val intent1 = Intent(this@LoginActivity, RegisterActivity::class.java)
                    startActivity(intent1)
                } else {
                    Toast.makeText(this@LoginActivity, "请勾选用户协议", Toast.LENGTH_SHORT).show()
                }


            }
        })
        //登录按钮
        findViewById<RelativeLayout>(R.id.rl_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The whole login runs only when StringUtils.isClickAllowed returns true;
                // otherwise the tap does nothing.
                if (StringUtils.isClickAllowed()) {
                    // The phone is checked before the password, so with both fields empty only the
                    // phone prompt is shown.
                    if (findViewById<EditText>(R.id.etPone_login).getText().isNullOrEmpty()) {
                        Toast.makeText(this@LoginActivity, "请输入手机号", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (findViewById<EditText>(R.id.etPwd_login).getText().isNullOrEmpty()) {
                        Toast.makeText(this@LoginActivity, "请输入密码", Toast.LENGTH_SHORT).show()
                        return
                    }

                    // The agreement check comes after the field checks, so empty fields are
                    // reported before the unticked box.
                    if (mChecked) { //判断是否同意用户协议
                        //业务员登录
                        if (userType == "ywy") {
                            val params: MutableMap<String, String> = HashMap()
                            params["mobile"] = findViewById<EditText>(R.id.etPone_login).getText().toString()
                            params["password"] = (findViewById<EditText>(R.id.etPwd_login).getText().toString())
                            // The map is serialized into a JSON body, for example
                            // {"mobile":"138...","password":"..."}, and passed to the call as a
                            // string.
                            var obj = JSONObject(params)
                            UserMapper.Ywlogin(obj.toString(), object : OkGoStringCallBack<LoginBean>(this@LoginActivity, LoginBean::class.java, true) {
                                override fun onSuccess2Bean(bean: LoginBean) {
                                    // Only a non-empty token counts as success; a response without
                                    // one leaves the user on this screen with no message from this
                                    // code.
                                    if (!bean.data.token.isNullOrEmpty()) {
                                        // The login time, the token (stored as the cookie), the
                                        // phone, the password and a type label are saved before
                                        // the next screen starts, so that screen can read them.
                                        val currentTimeInLong = TimeUtils.getCurrentTimeInLong()
                                        AppApplication.setTime(this@LoginActivity, currentTimeInLong.toString())
                                        AppApplication.setCookie(this@LoginActivity, bean.data.token.toString())
                                        AppApplication.setPhone(this@LoginActivity, findViewById<EditText>(R.id.etPone_login).getText().toString())
                                        AppApplication.setPwd(this@LoginActivity, findViewById<EditText>(R.id.etPwd_login).getText().toString())
                                        AppApplication.setUserTypr(this@LoginActivity, "业务员")
                                        val businessIntent = Intent(this@LoginActivity, Main2Activity::class.java)
                                        startActivity(businessIntent)
                                        // finish removes the login screen, so going back from the
                                        // main screen does not return here.
                                        finish()
                                    }
                                }
                            })
                        } else { //门店登录
                            // "md" is the only other value handled; any other userType, including
                            // the empty default, sends no request after the checks pass.
                            if (userType == "md") {
                                val params: MutableMap<String, String> = HashMap()
                                params["username"] = findViewById<EditText>(R.id.etPone_login).getText().toString()
                                params["password"] = (findViewById<EditText>(R.id.etPwd_login).getText().toString())
                                var obj = JSONObject(params)
                                UserMapper.login(obj.toString(), object : OkGoStringCallBack<LoginBean>(this@LoginActivity, LoginBean::class.java, true) {
                                    override fun onSuccess2Bean(bean: LoginBean) {
                                        if (!bean.data.token.isNullOrEmpty()) {
                                            val currentTimeInLong = TimeUtils.getCurrentTimeInLong()
                                            AppApplication.setTime(this@LoginActivity, currentTimeInLong.toString())
                                            AppApplication.setCookie(this@LoginActivity, bean.data.token.toString())
                                            AppApplication.setPhone(this@LoginActivity, findViewById<EditText>(R.id.etPone_login).getText().toString())
                                            AppApplication.setPwd(this@LoginActivity, findViewById<EditText>(R.id.etPwd_login).getText().toString())
                                            // This stores a different label from the other branch
                                            // and opens MainActivity rather than Main2Activity.
                                            AppApplication.setUserTypr(this@LoginActivity, "门店")
                                            val storeIntent = Intent(this@LoginActivity, MainActivity::class.java)
                                            startActivity(storeIntent)
                                            finish()
                                        }
                                    }
                                })
                            }
                        }
                    } else {
                        Toast.makeText(this@LoginActivity, "请勾选用户协议", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }


    /**
     * Builds the one-time agreement dialog from its own layout. The text is three spannable pieces
     * appended in order, and only the middle piece opens the agreement page.
     */
    private fun initAgreementDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_agreement_user)
                .setConvertListener(object : ViewConvertListener() {
                    // The dialog calls this when it builds its view, so every listener here is
                    // attached before the user can tap anything in it.
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) { //精确查找一个View
                        val text1 = holder.getView<TextView>(R.id.text1)
                        val intro = SpannableString("在此特别提醒您（用户）在登录青禾之前，请认真阅读本")
                        val agreementLink = SpannableString("《服务协议与隐私政策》")
                        val agree = holder.getView<TextView>(R.id.agree)
                        val disagree = holder.getView<TextView>(R.id.disagree)
                        agree.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Agree updates the field, the image and the stored "aa" together,
                                // matching what startAction and the checkbox toggle use.
                                mChecked = true
                                findViewById<ImageView>(R.id.cb_login).setBackgroundResource(R.mipmap.checked)
                                AppApplication.setPitch(this@LoginActivity,"aa")
                                dialog.dismiss()
                            }
                        })

                        disagree.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Disagree shows the unticked image and stores "bb", so the next
                                // launch restores the box unticked.
                                findViewById<ImageView>(R.id.cb_login).setBackgroundResource(R.mipmap.check)

                                findViewById<ImageView>(R.id.cb_login).setBackgroundResource(R.mipmap.check)
                                AppApplication.setPitch(this@LoginActivity,"bb")
                                dialog.dismiss()
                            }
                        })

                        // The span covers the whole link text, from 0 to its length;
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading onto the text appended
                        // next to it.
                        agreementLink.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                var mIntent = Intent(this@LoginActivity, AgreementActivity::class.java)

                                startActivity(mIntent)
                            }

                            // The link is drawn in blue on white with no underline, replacing the
                            // default link style.
                            override fun updateDrawState(ds: TextPaint) { //重写此方法用来控制点击区域的效果
                                super.updateDrawState(ds)
                                ds.color = Color.parseColor("#2891F7")
                                ds.bgColor = resources.getColor(R.color.white)
                                ds.isUnderlineText = false //取消下划线
                            }
                        }, 0, agreementLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val rest = SpannableString("（以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本协议。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。")

                        // Appending in this order forms one sentence: the intro, then the
                        // clickable title, then the rest of the notice.
                        text1.append(intro)
                        text1.append(agreementLink)
                        text1.append(rest)
                        // Without LinkMovementMethod the TextView would not pass taps to the
                        // ClickableSpan, and the title would not open the agreement page.
                        text1.setMovementMethod(LinkMovementMethod.getInstance())
                    }
                })
                .setOutCancel(false)
                .show(supportFragmentManager)

    }


    /**
     * Holds "" until startAction reads the intent extra; the login handler compares it with "ywy"
     * and "md".
     */
    var userType = ""
    /**
     * Mirrors the checkbox image and decides whether registration and login may go ahead.
     */
    var mChecked = false
    /**
     * Starts true, meaning the password is masked; the eye icon handler flips it on each tap.
     */
    private var isHideFirst = true
    override fun bindLayout(): Int {
        return R.layout.activity_login
    }
}
