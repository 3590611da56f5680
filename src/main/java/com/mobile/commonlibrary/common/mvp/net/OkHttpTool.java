/*
 * Wraps one shared OkHttpClient with 10 s connect and 15 s read timeouts and sends requests
 * asynchronously. Every public send goes through build, which adds query parameters, headers and,
 * when a JSON string is given, a POST body; without one the request is a GET. The request path
 * parses a 2xx body with Gson into the type the MyHttpCallback declares, while the tagged
 * doPostJson hands back raw text through StringCallback. Each callback is posted to the main
 * thread through mainHandler, so callers can update views directly.
 */
package com.mobile.commonlibrary.common.mvp.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP 工具 (OkHttp 3): url 上带 query 参数, GET 或 POST JSON, 结果回到主线程
 */
public class OkHttpTool {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpTool instance;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private OkHttpTool() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpTool getInstance() {
        if (instance == null) {
            synchronized (OkHttpTool.class) {
                if (instance == null) {
                    instance = new OkHttpTool();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same client, so other callers share its connection pool and timeouts.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public <T> void doGetJson(String url, Map<String, String> query, Map<String, String> headers, MyHttpCallback<T> callback) {
        request(build(url, query, headers, null, null), callback);
    }

    public <T> void doPostJson(String url, Map<String, String> query, String json, MyHttpCallback<T> callback) {
        request(build(url, query, null, json, null), callback);
    }

    public void doPostJson(String url, Map<String, String> query, String json, StringCallback callback, Object tag) {
        Request request = build(url, query, null, json, tag);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures arrive with code -1, which never collides with an HTTP status.
                mainHandler.post(() -> callback.onError(-1, tag));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread because string() blocks on the
                // network; only the text and status cross to the main thread.
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                mainHandler.post(() -> {
                    // Only 200 to 299 count as success; a 404, for example, calls onError(404,
                    // tag) and its body text is dropped.
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(body, tag);
                    } else {
                        callback.onError(code, tag);
                    }
                });
            }
        });
    }

    private Request build(String url, Map<String, String> query, Map<String, String> headers, String json, Object tag) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, on the caller's thread
        // and before any callback runs.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                // addQueryParameter percent-encodes, so a value of "a b" is sent as a%20b.
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any earlier value of the same name.
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (json != null) {
            builder.post(RequestBody.create(JSON, json));
        }
        return builder.build();
    }

    private <T> void request(Request request, MyHttpCallback<T> callback) {
        // Runs synchronously on the caller's thread before the call is queued, so the callback can
        // show progress or record the request first.
        callback.onBeforeRequest(request);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The unread body is closed to free the connection before the status code is
                    // reported.
                    response.close();
                    mainHandler.post(() -> callback.onError(response, response.code()));
                    return;
                }
                T result;
                try {
                    String body = response.body().string();
                    // callback.getType() carries the full generic type, e.g.
                    // BaseBean<List<HostPayState>>, so nested lists get the right element class;
                    // an empty body yields null and still reaches onSuccess.
                    result = gson.fromJson(body, callback.getType());
                } catch (Exception e) {
                    // Read errors and Gson parse errors such as malformed JSON both surface as
                    // onFailure, with non-IO exceptions wrapped in an IOException.
                    IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                    mainHandler.post(() -> callback.onFailure(call, error));
                    return;
                }
                mainHandler.post(() -> callback.onSuccess(response, result));
            }
        });
    }
}
