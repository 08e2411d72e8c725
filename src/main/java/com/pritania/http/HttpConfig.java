package com.pritania.http;

import com.pritania.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds the one OkHttpClient shared by OkHttpUtils (MyHttpUtil) and Retrofit (RetrofitUtils).
 */
public class HttpConfig {
    /**
     * False until a fresh welfare list has been loaded; cleared again when a collect changes.
     */
    public static boolean OPEN_WELFARE_CACHE = false;

    /**
     * Null until initHttp runs, and RetrofitUtils hands it to Retrofit, so initHttp must come
     * before the first getService.
     */
    static OkHttpClient client;

    public void initHttp() {
        client = new OkHttpClient.Builder()
                // the logging interceptor that also re-logs in on an expired token
                .addInterceptor(new TokenInterceptor().interceptor())
                // lets the services' Cache-Control request headers use stored responses
                .cache(new Cache(new File(MyApplication.getAppContext().getCacheDir(), "http"), 10 * 1024 * 1024))
                .build();
        OkHttpUtils.initClient(client);
    }
}
