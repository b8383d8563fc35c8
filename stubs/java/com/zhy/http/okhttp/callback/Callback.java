// Stand-in for okhttputils (com.zhy.http.okhttp): a request's callback; the response is parsed off the main thread, the rest runs on it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the calling thread just before the request goes out. */
    public void onBefore(Request request, int id) {
    }

    /** Runs on okhttp's thread for a 2xx response; what it returns goes to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
