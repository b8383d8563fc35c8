/*
 * Every public call builds its request through request(url) and hands it to execute. execute calls
 * onBefore on the calling thread and enqueues the request on the shared CLIENT. A non-2xx status,
 * a parse exception or a network error all reach onError through fail. A 2xx body is parsed on the
 * OkHttp thread and delivered to onResponse through MAIN. HttpClient reuses CLIENT, MAIN, request
 * and formBody, which are package-private for that reason.
 */
package com.elrotia.agent.http;

import android.os.Handler;
import android.os.Looper;

import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's API calls: GET with a query map, POST with a form map (optionally with files), POST
 * with a JSON body. Requests run on OkHttp's threads; the callback gets the answer on the main
 * thread. A logged-in user's token goes out as "Authorization: Bearer <token>".
 */
public class ApiManager {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGE_TYPE = MediaType.parse("image/jpeg");

    /**
     * One client is shared by every call from this class and from HttpClient, so they share its
     * connections. Writes, which include multipart file uploads, get 60 s, against 30 s for
     * connect and read.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * A handler on the main looper. onError and onResponse are always posted through it; onBefore
     * is not.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void mGet(String url, Map<String, String> params, CommonCallback callback) {
        // HttpUrl.parse returns null for a string that is not a valid http or https URL. That case
        // goes straight to onError, with a null call and without onBefore.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback, null, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, not sent as empty. For example,
                // {a:"1", b:null} yields only ?a=1.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        execute(request(builder.build().toString()).get().build(), callback);
    }

    public static void mPost(String url, CommonCallback callback) {
        // Sends a POST whose body is an empty form.
        mPost(url, null, callback);
    }

    public static void mPost(String url, Map<String, String> params, CommonCallback callback) {
        execute(request(url).post(formBody(params)).build(), callback);
    }

    /**
     * A multipart form: the params, and each file under fileKey.
     */
    public static void mPost(String url, Map<String, String> params, CommonCallback callback,
                             String fileKey, HashMap<String, File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // parts counts every params entry, including ones skipped for a null key or value, plus
        // each existing file. For example, null params with no existing file gives 0, and the
        // request falls back to an empty form, since OkHttp's MultipartBody.Builder throws when
        // built with no parts.
        int parts = params == null ? 0 : params.size();
        if (files != null) {
            for (File file : files.values()) {
                // Null or missing files are skipped silently. The map keys are not used: each file
                // goes under fileKey with its own file name, typed image/jpeg.
                if (file != null && file.exists()) {
                    builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(IMAGE_TYPE, file));
                    parts++;
                }
            }
        }
        RequestBody body = parts > 0 ? builder.build() : formBody(null);
        execute(request(url).post(body).build(), callback);
    }

    public static void mPostJson(String url, String json, CommonCallback callback) {
        // A null json is sent as "{}", so the request always carries a body.
        execute(request(url).post(RequestBody.create(JSON_TYPE, json == null ? "{}" : json)).build(), callback);
    }

    static Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // isLogin is checked first, so a stored token that has expired is not sent.
        String token = AuthManager.isLogin() ? AuthManager.getAccessToken() : null;
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return builder;
    }

    static FormBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private static void execute(final Request request, final CommonCallback callback) {
        if (callback != null) {
            // Runs synchronously on the caller's thread, before the request is enqueued.
            callback.onBefore(request, 0);
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(request.method() + " " + request.url() + " failed: " + e.getMessage());
                fail(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it takes the same onError path
                    // as a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    // With no callback, the method returns early, and the finally block still
                    // closes the response.
                    if (callback == null) {
                        return;
                    }
                    // The body is read and parsed here on the OkHttp thread, before the finally
                    // block closes the response. Only the parsed result crosses to the main
                    // thread.
                    final HttpResponseResult result = callback.parseNetworkResponse(response, 0);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    // This catches the HTTP-status exception and anything parseNetworkResponse
                    // throws. Exceptions thrown later inside onResponse run on the main thread and
                    // are not caught here.
                    LogUtils.e(request.method() + " " + request.url() + ": " + e.getMessage());
                    fail(callback, call, e);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return for a null callback.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onError through MAIN; call is null when the URL failed to parse.
     */
    private static void fail(final CommonCallback callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
