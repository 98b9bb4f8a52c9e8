/*
 * Wraps an OkGo string callback so that a successful response body is parsed into an instance of
 * clazz and handed to the subclass through onSuccess2Bean. onStart can show a waiting dialog and
 * adds a token header. onFinish always dismisses the dialog. A null response or a failed parse
 * goes to onError.
 */
package com.dq.annliyuan.net.httpcomponent

import android.content.Context
import android.util.Log
import com.dq.annliyuan.base.AppApplication
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import unnamed.dissMissDialog
import unnamed.json
import unnamed.showWiteDialog

abstract class OkGoStringCallBack<S>( val context: Context,val clazz: Class<S>,val openDialog: Boolean = true)
    : StringCallback(){
    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)
        if (openDialog == true){
            showWiteDialog(context)
        }
        // The token comes from AppApplication.getCookie and is set on each request in onStart.
        request?.headers("X-Dqmall-Token", AppApplication.getCookie( context))

    }
    override fun onSuccess(response: Response<String>?) {
        if (response==null){
            onError(response)
            return
        }
        Log.e("解析结果", response.body().toString())
        json(context, response.body() as String,clazz )?.also {
            onSuccess2Bean(it)
        }?:kotlin.run {
            response.exception = IllegalStateException("json 解析出错---返回---"+response.body())
            onError(response)
        }
    }
    abstract fun onSuccess2Bean(bean: S)
    override fun onFinish() {
        super.onFinish()
        dissMissDialog()
    }
    override fun onError(response: Response<String>?) {
        super.onError(response)
        if (response == null) Log.e("asd", "请求出错---返回null")
    }

}
