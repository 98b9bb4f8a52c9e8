// Stand-in for OkGo's GetRequest (not served here): a GET whose params go to the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl httpUrl) {
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (int i = 0; i < paramKeys.size(); i++) {
            urlBuilder.addQueryParameter(paramKeys.get(i), String.valueOf(paramValues.get(i)));
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).get();
    }
}
