/*
 * post builds its request with ApiManager's request and formBody, so it gets the same bearer
 * header, the same null-skipping form and the shared client. It reads the JSON reply itself into a
 * ResponseResult instead of using a CommonCallback. Every outcome goes through MAIN: onSuccess
 * with the parsed result, or onFailure with the HTTP status or -1. There is no onBefore step, and
 * callBack is invoked without a null check.
 */
package com.elrotia.agent.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts whose JSON reply {code, message, error, data} is read into a ResponseResult; the
 * answer comes back on the main thread.
 */
public class HttpClient {

    public interface CallBack {
        void onSuccess(ResponseResult response);

        void onFailure(int code, String message);
    }

    /**
     * code -1 in onFailure means no HTTP answer came (network error or a reply that is not JSON).
     */
    public static void post(String url, Map<String, String> params, final CallBack callBack) {
        final Request request = ApiManager.request(url).post(ApiManager.formBody(params)).build();
        ApiManager.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx answer reports its own status and OkHttp's reason phrase, for
                        // example 404 with "Not Found".
                        fail(response.code(), response.message());
                        return;
                    }
                    String body = response.body() != null ? response.body().string() : null;
                    // A missing body, or one that parses to null, is reported as failure -1 rather
                    // than as success.
                    final ResponseResult result = body == null ? null : JSON.parseObject(body, ResponseResult.class);
                    if (result == null) {
                        fail(-1, "empty response body");
                        return;
                    }
                    ApiManager.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    fail(-1, e.getMessage());
                } finally {
                    response.close();
                }
            }

            // Shared by every failure path, so onFailure is always posted to the main thread.
            private void fail(final int code, final String message) {
                ApiManager.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(code, message);
                    }
                });
            }
        });
    }
}
