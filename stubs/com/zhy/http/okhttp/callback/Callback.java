// Stand-in for okhttputils (com.zhy.http.okhttp), which is not served: the response callback.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on OkHttp's background thread for a 2xx response; onResponse and
 * onError are called on the main thread.
 */
public abstract class Callback<T> {

    /**
     * No onBefore, onAfter or inProgress hooks, unlike okhttputils.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
