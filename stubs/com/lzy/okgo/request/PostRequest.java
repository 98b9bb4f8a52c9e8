// Stand-in for OkGo's PostRequest (not served here): a POST with a JSON body (upJson), a form body (params), or a multipart body when a param is a File.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl httpUrl) {
        return new okhttp3.Request.Builder().url(httpUrl).post(body());
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (paramValues.stream().anyMatch(value -> value instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Parts keep the order in which the params were added; OkGo itself writes all text
            // parts before any file part.
            for (int i = 0; i < paramKeys.size(); i++) {
                Object value = paramValues.get(i);
                if (value instanceof File) {
                    File file = (File) value;
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(paramKeys.get(i), file.getName(),
                            RequestBody.create(MediaType.get(type == null ? "application/octet-stream" : type), file));
                } else {
                    multipart.addFormDataPart(paramKeys.get(i), String.valueOf(value));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < paramKeys.size(); i++) {
            form.add(paramKeys.get(i), String.valueOf(paramValues.get(i)));
        }
        return form.build();
    }
}
