/*
 * Runs the change-password screen. startAction wires the toolbar back button, two eye icons that
 * mask or reveal the two new-password fields, and a confirm button. The confirm handler checks the
 * fields in order and stops at the first failure with a toast. Only when all checks pass does it
 * send the old and new password as JSON through UserMapper.updatePwd. On success it overwrites the
 * saved cookie and password, starts LoginActivity with the stored user type, then calls exit on
 * the ActivityManager instance.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import com.dq.annliyuan.R
import com.dq.annliyuan.base.ActivityManager
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_update_pwd.*

import org.json.JSONObject

class UpdatePwdActivity : BaseActivity2() {
    /**
     * Masking state for et_newPwd: true means the field counts as masked, so the next tap on eye2
     * reveals it; the handler flips the flag after each switch so the icon and the transformation
     * stay paired.
     */
    private var isHideFirst2: Boolean = true
    /**
     * Same masking state for et_newPwd2, driven only by eye3 and kept apart from isHideFirst2, so
     * each field toggles on its own.
     */
    private var isHideFirst3: Boolean = true

    override fun bindLayout(): Int {

        return R.layout.activity_update_pwd
    }

    /**
     * All listeners are attached here, so every click behaviour on this screen exists only after
     * this method has run.
     */
    override fun startAction() {
        // The last argument is the alpha passed to StatusBarUtil; 0 gives the plain colorActivity
        // tint.
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)

        backs_toolBar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        title_toolBar.text = "修改密码"

        eye2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Example: on the first tap the flag is true, so the open_eye icon is shown, the
                // text turns plain and the flag becomes false; a second tap restores the mask and
                // sets the flag back to true.
                if (isHideFirst2) {
                    eye2.setImageResource(R.mipmap.open_eye)
                    val method: HideReturnsTransformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    et_newPwd.setTransformationMethod(method)
                    isHideFirst2 = false
                }else{
                    eye2.setImageResource(R.mipmap.close_eye)
                    val method: PasswordTransformationMethod =
                        PasswordTransformationMethod.getInstance()
                    et_newPwd.setTransformationMethod(method)
                    isHideFirst2 = true
                }
                // Swapping the transformation method can move the caret, so it is put back after
                // the last character; for a 6-character password the index is 6.
                val index: Int = et_newPwd.getText().toString().length
                et_newPwd.setSelection(index)
            }
        })
        eye3.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Mirrors the eye2 logic for the confirmation field, with its own flag and icon.
                if (isHideFirst3) {
                    eye3.setImageResource(R.mipmap.open_eye)
                    val method: HideReturnsTransformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    et_newPwd2.setTransformationMethod(method)
                    isHideFirst3 = false
                }else{
                    eye3.setImageResource(R.mipmap.close_eye)
                    val method: PasswordTransformationMethod =
                        PasswordTransformationMethod.getInstance()
                    et_newPwd2.setTransformationMethod(method)
                    isHideFirst3 = true
                }
                val index: Int = et_newPwd2.getText().toString().length
                et_newPwd2.setSelection(index)
            }
        })


        ensure_updatePwd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // The checks run in a fixed order: old, new, repeat, then match. The first failure
                // shows its toast and returns, so no request is sent.
                if (et_oldPwd.getText() == null || et_oldPwd.getText().length == 0) {
                    Toast.makeText(this@UpdatePwdActivity, "请输入旧密码", Toast.LENGTH_SHORT).show()
                    return
                }

                if (et_newPwd.getText() == null || et_newPwd.getText().length == 0) {
                    Toast.makeText(this@UpdatePwdActivity, "请输入新密码", Toast.LENGTH_SHORT).show()
                    return
                }

                if (et_newPwd2.getText() == null || et_newPwd2.getText().length == 0) {
                    Toast.makeText(this@UpdatePwdActivity, "请再次输入新密码", Toast.LENGTH_SHORT).show()
                    return
                }

                // Plain string equality with no trimming: "abc1" and "abc1 " differ, so a trailing
                // space is rejected as a mismatch.
                if (et_newPwd.getText().toString() != et_newPwd2.getText().toString()) {
                    Toast.makeText(this@UpdatePwdActivity, "两次输入的新密码不一致!", Toast.LENGTH_SHORT).show()
                    return
                }

                // Only the old and new password go to the server; the repeat field serves only the
                // local check above.
                val map: HashMap<String, String> = HashMap()

                map["oldPwd"] = et_oldPwd.getText().toString()
                map["pwd"] = et_newPwd.getText().toString()

                // The cast lets the JSONObject(Map) constructor take the string map; the body ends
                // up with the two keys oldPwd and pwd.
                val jsonObject: JSONObject = JSONObject(map as Map<String, Any>?)

                UserMapper.updatePwd(jsonObject.toString(), object :
                    OkGoStringCallBack<BaseBean>(
                        this@UpdatePwdActivity,
                        BaseBean::class.java,
                        true
                    ) {
                    // Only the success path is handled here; nothing below runs if the request
                    // does not reach onSuccess2Bean.
                    override fun onSuccess2Bean(bean: BaseBean) {
                        Toast.makeText(this@UpdatePwdActivity, "修改成功!", Toast.LENGTH_SHORT).show()
                        // The saved cookie and password are overwritten because the old password
                        // no longer matches the account.
                        AppApplication.setCookie(this@UpdatePwdActivity, "")
                        AppApplication.setPwd(this@UpdatePwdActivity, "")

                        var intent: Intent =
                            Intent(this@UpdatePwdActivity, LoginActivity::class.java)
                        // The current user type is forwarded so the login screen opens for the
                        // same kind of user.
                        intent.putExtra("userType", AppApplication.getType(this@UpdatePwdActivity))
                        startActivity(intent)
                        // exit is called only after the login screen has been requested, while
                        // this activity's context is still in use.
                        ActivityManager.getInstance().exit()
                    }
                }
                )
            }

        })
    }
}
