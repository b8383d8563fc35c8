package com.elrotia.agent.util;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.bean.HttpResponseResult;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callback of every API request. The reply body is the JSON envelope
 * {code, message, error, data}; data (object, array or value) is kept as JSON text, and isOk is
 * code == 200. onBefore runs on the calling thread before the request goes out; onError and
 * onResponse run on the main thread when it is done.
 */
public abstract class CommonCallback extends Callback<HttpResponseResult> {

    @Override
    public HttpResponseResult parseNetworkResponse(Response response, int id) throws Exception {
        return parse(response.body() != null ? response.body().string() : null);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(HttpResponseResult response, int id);

    static HttpResponseResult parse(String body) throws IOException {
        if (body == null || body.trim().isEmpty()) {
            throw new IOException("empty response body");
        }
        HttpResponseResult result;
        try {
            result = JSON.parseObject(body, HttpResponseResult.class);
        } catch (RuntimeException e) {
            throw new IOException("not a JSON reply: " + e.getMessage(), e);
        }
        if (result == null) {
            throw new IOException("not a JSON reply");
        }
        result.isOk = result.code == 200;
        return result;
    }
}
