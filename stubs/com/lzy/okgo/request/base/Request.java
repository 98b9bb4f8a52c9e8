// Stand-in for OkGo's base Request (not served here): collects url, headers and params, then sends through OkHttp and reports to a Callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    /** Java system property: when set (e.g. http://127.0.0.1:8080), every request goes to this origin, keeping its path and query. */
    public static final String ORIGIN_PROPERTY = "okgo.origin";

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final List<String> paramKeys = new ArrayList<>();
    protected final List<Object> paramValues = new ArrayList<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        paramKeys.add(key);
        paramValues.add(value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        paramKeys.add(key);
        paramValues.add(file);
        return (R) this;
    }

    /** Builds the OkHttp request for the given url, headers not yet added. */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl httpUrl);

    public void execute(final Callback<T> callback) {
        callback.onStart(this);

        okhttp3.Request.Builder builder = generateRequest(HttpUrl.get(targetUrl()));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // A header whose value is null is not sent.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(mainHandler, callback, Response.<T>error(e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Any status outside 200 to 299 goes to onError without calling
                        // convertResponse; OkGo itself converts such replies and reports an error
                        // only on 404 and 5xx.
                        deliver(mainHandler, callback, Response.<T>error(
                                new IllegalStateException("HTTP " + response.code() + " " + response.message())), false);
                        return;
                    }
                    deliver(mainHandler, callback, Response.success(callback.convertResponse(response)), true);
                } catch (Throwable e) {
                    deliver(mainHandler, callback, Response.<T>error(e), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler mainHandler, final Callback<T> callback, final Response<T> response, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    /** The url as written, or its path and query on the origin named by the okgo.origin property. */
    private String targetUrl() {
        // The okgo.origin override exists only in this stub: a url whose part after the host is
        // /api/x?y=1 becomes the origin, less one trailing slash, plus /api/x?y=1.
        String origin = System.getProperty(ORIGIN_PROPERTY);
        if (origin == null || origin.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        int queryStart = url.indexOf('?', hostStart);
        // With no slash after the host, or a query before the first slash, the rest starts at the
        // question mark; with neither, it is a single slash.
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathStart = queryStart;
        }
        String rest = pathStart < 0 ? "/" : url.substring(pathStart);
        if (origin.endsWith("/")) {
            origin = origin.substring(0, origin.length() - 1);
        }
        return origin + rest;
    }
}
