/*
 * Checks that ClassCallBack turns the test server's replies into the type argument of the callback
 * it is given. Requests built by MyHttpUtil are executed with a Got, which records either the
 * parsed response or the error and then raises done. run waits on that flag. Status errors and
 * bodies that don't fit the declared type must end in onError, with response left null.
 */
package com.sw.basiclib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.pritania.AppTest;
import com.pritania.entity.LoginBean;
import com.pritania.entity.Product;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.zhy.http.okhttp.request.RequestCall;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import server.AppServer;

/** The server's bodies parsed into the callback's generic type; an error status or a body of another shape is an error. */
public class ClassCallBackTest extends AppTest {

    @Test
    public void bodiesAreParsedIntoTheDeclaredTypeArguments() {
        // The search term is percent-encoded with Uri.encode, and the body is parsed as a Result2
        // holding a product list.
        Got<Result2<List<Product>>> search = run(MyHttpUtil.postPromisus(HttpAPI.URL_SEARCH + Uri.encode("战甲") + "&appId=", new HashMap<>()),
                new Got<Result2<List<Product>>>() {
                });
        assertEquals(1, search.response.getCode());
        assertEquals("星辰战甲", search.response.getData().get(0).getName());
        assertEquals(3000, search.response.getData().get(0).getAmount());

        HashMap<String, String> login = new HashMap<>();
        login.put("wxId", "device-a");
        login.put("type", "3");
        Got<Result<LoginBean>> user = run(MyHttpUtil.post(HttpAPI.URL_LOGIN, login), new Got<Result<LoginBean>>() {
        });
        // The login reply uses the other wrapper, Result, with resultCode and resultBody.
        assertEquals(1, user.response.getResultCode());
        assertEquals("device-a", user.response.getResultBody().getUid());
        assertFalse(user.response.getResultBody().getToken().isEmpty());
    }

    @Test
    public void anErrorStatusOrABodyOfAnotherShapeGoesToOnError() {
        AppServer.failNext("config/showNewAd3", 1);
        Got<Result2<Object>> failed = run(MyHttpUtil.post("config/showNewAd3", new HashMap<>()), new Got<Result2<Object>>() {
        });
        assertNull(failed.response);
        // The failed call's exception message carries the 500 status.
        assertTrue(String.valueOf(failed.error), failed.error.getMessage().contains("500"));

        Got<Result2<Object>> missing = run(MyHttpUtil.post("app/noSuchPath", new HashMap<>()), new Got<Result2<Object>>() {
        });
        assertTrue(String.valueOf(missing.error), missing.error.getMessage().contains("404"));

        // The same search reply is a JSON object, so asking for a bare List makes Gson throw a
        // JsonSyntaxException.
        Got<List<Product>> wrongShape = run(MyHttpUtil.postPromisus(HttpAPI.URL_SEARCH + Uri.encode("战甲") + "&appId=", new HashMap<>()),
                new Got<List<Product>>() {
                });
        assertNull(wrongShape.response);
        assertTrue(String.valueOf(wrongShape.error), wrongShape.error instanceof com.google.gson.JsonSyntaxException);
    }

    private static <T> Got<T> run(RequestCall call, Got<T> got) {
        call.execute(got);
        waitFor("the answer", () -> got.done);
        return got;
    }

    /**
     * Declared abstract and created each time as an empty anonymous subclass. This keeps the full
     * type argument, such as Result2<List<Product>>, in the subclass's generic superclass, where
     * reflection can read it.
     */
    private abstract static class Got<T> extends ClassCallBack<T> {
        T response;
        Exception error;
        /**
         * Set by both outcomes, so run stops waiting on success or failure.
         */
        boolean done;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            done = true;
        }

        @Override
        public void onResponse(T response, int id) {
            this.response = response;
            done = true;
        }
    }
}
