package com.pritania.http;

import com.sw.basiclib.http.BaseHttpConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over BaseHttpConfig.BASE_URL and the client from HttpConfig. Rebuilt when BASE_URL
 * changes (the splash screen switches to the backup host on failure).
 */
public class RetrofitUtils {
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Synchronized so concurrent callers never build two instances or see baseUrl and retrofit out
     * of step. BASE_URL must be non-null, or equals throws.
     */
    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null || !BaseHttpConfig.BASE_URL.equals(baseUrl)) {
            baseUrl = BaseHttpConfig.BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(HttpConfig.client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A service created earlier stays bound to the earlier host; fetch it again after BASE_URL
        // changes.
        return retrofit.create(service);
    }
}
