// Stand-in for OkGo's Callback (not served here): what a request reports to, in the order onStart, onSuccess or onError, onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Called on the caller's thread before the request is built, so headers added here are sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Called on the OkHttp thread to turn the HTTP reply into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
