// Stand-in for okhttputils (com.zhy.http.okhttp): a built request that runs through okhttp3 and reports to a Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttputils checks whether the call was cancelled and sends that to onError, then calls onAfter
 * once a result is delivered; this stub does neither.
 */
public class RequestCall {

    /** No builder call sets a request id, so every callback gets the library's default, 0. */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        callback.onBefore(request, ID);
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(utils, callback, call, new IOException("Request failed, response code " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void deliverError(OkHttpUtils utils, final Callback<?> callback, final Call call, final Exception e) {
        utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
