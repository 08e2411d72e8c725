package com.sw.basiclib.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkHttpUtils callback that parses the response body as JSON into T, the type argument given by
 * the (anonymous) subclass, e.g. {@code new ClassCallBack<Result<LoginBean>>() {...}}.
 */
public abstract class ClassCallBack<T> extends Callback<T> {

    private static final Gson GSON = new Gson();

    private final Type mType;

    public ClassCallBack() {
        // Needs a direct subclass with a concrete type argument; a raw subclass throws
        // ClassCastException here.
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read as one whole string, which consumes it.
        return GSON.fromJson(response.body().string(), mType);
    }
}
