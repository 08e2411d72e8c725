/*
 * Builds OkHttpUtils RequestCall objects without sending them; the caller runs execute with a
 * callback. post, postWithToken, get and getWithToken resolve relative paths against
 * BaseHttpConfig.MINI_APP_URL. The two WithToken builders add the saved SpToken value as a "token"
 * header, and the JSON builders serialize the parameter map with Gson.
 */
package com.pritania.http;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.http.BaseHttpConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class MyHttpUtil {

    /**
     * Sends params as a form body rather than JSON, and uses url exactly as given, with no base
     * prefix added.
     */
    public static RequestCall postPromisuss(String url, Map<String, String> params) {
        return ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(params)
                .build();
    }

    /**
     * Same JSON body and media type as post, but without the base prefix, so url must already be
     * absolute.
     */
    public static RequestCall postPromisus(String url, Map<String, String> params) {
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    public static RequestCall post(String url, Map<String, String> params) {
        // A url starting with "http" (https included) is kept as is. For example "app/appLogin"
        // becomes MINI_APP_URL + "app/appLogin".
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * The token is read from SpToken when the call is built. A token saved later, such as by
     * TokenInterceptor's re-login, reaches only calls built after that.
     */
    public static RequestCall postWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }


    /**
     * Has no params argument, so any query values must already be part of url.
     */
    public static RequestCall get(String url) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .get()
                .url(url)
                .build();
    }

    public static RequestCall getWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        // params are handed to GetBuilder.params and become the query string of the GET request.
        return ((GetBuilder) OkHttpUtils.get()
                .url(url)
                .addHeader("token", SpToken.getToken()))
                .params(params)
                .build();
    }
}
