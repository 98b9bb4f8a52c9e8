/*
 * Parses server JSON responses with fastjson into a class the caller chooses. json first reads the
 * response as BaseBean and lets checkJsonBean decide whether the full payload is parsed, while
 * jsonNative parses directly with no status check. Both functions log any exception and return
 * null instead of throwing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.dq.annliyuan.activity.LoginActivity
import com.dq.annliyuan.base.ActivityManager
import com.dq.annliyuan.base.AppApplication
import com.dq.annliyuan.bean.BaseBean

fun <S>json(context: Context, result: String, clazz: Class<S>): S? {
    try {
        val baseBean = JSON.parseObject(result, BaseBean::class.java)
        if (checkJsonBean(context, baseBean)) {
            // The same string is parsed a second time, now into the target class, only after its
            // code has been accepted.
            return JSON.parseObject(result, clazz)
        }
    } catch (e: Exception) {
        val exceptionStr = Log.getStackTraceString(e)
        Log.e("asd", "$exceptionStr")
    }
    // Null covers both a parse failure and a rejected code, so callers cannot tell these apart.
    return null
}

fun <S>jsonNative(result: String, clazz: Class<S>): S? {
    try {
        return JSON.parseObject(result, clazz)
    } catch (e: Exception) {
        val exceptionStr = Log.getStackTraceString(e)
        Log.e("asd", "$exceptionStr")
    }
    return null
}



// Accepts codes 200 and 10001; on 401 clears the login and returns to the login screen, otherwise shows the server message.
private fun checkJsonBean(context: Context, baseBean: BaseBean): Boolean {
    if (baseBean.code.equals("200")) return true
    if (baseBean.code.equals("10001")) return true
    if (baseBean.code.equals("401")) {
        AppApplication.setCookie(context, "")
        AppApplication.setPwd(context, "")
        val intent: Intent = Intent(context, LoginActivity::class.java)
        // The stored user type is passed to the login screen under the extra key userType.
        intent.putExtra("userType", AppApplication.getType(context))
        context.startActivity(intent)
        Toast.makeText(context, "请重新登陆!", Toast.LENGTH_SHORT).show()
        ActivityManager.getInstance().exit()
        return false
    } else {
        Toast.makeText(context, baseBean.message, Toast.LENGTH_SHORT).show()
        return false
    }
}
