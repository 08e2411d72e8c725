/*
 * Binds an inviter through InviteModel.invitedUser and reads the result back with getInvitedInfo.
 * Every callback answer lands in got in call order. bind waits for one new entry each time, so
 * got.get(n) is the answer to the n-th call. The friend's code comes from a second user created
 * with raw HTTP requests against the test server.
 */
package com.pritania.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.AppTest;
import com.pritania.entity.InvitedUserBean;
import com.pritania.plugs.CommonCallBackErrorMsg;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.AppServer;

/** Binding an inviter by code: once, never oneself, never an unknown code; a lost network is said so. */
public class InviteModelTest extends AppTest {

    private final List<Object> got = new ArrayList<>();

    @Test
    public void anInviterIsBoundOnceByAnotherUsersCode() throws IOException {
        startApp();
        String friend = codeOfAnotherDevice();
        bind("ZZZZZZ");
        // An unknown code is refused before the real one is bound.
        assertEquals("邀请码不存在", got.get(0));
        bind(friend);
        assertEquals(true, got.get(1));
        bind(friend);
        // A second bind is refused once an inviter is set.
        assertEquals("已经填写过邀请码了", got.get(2));
        AppServer.failNext("app/invitedUser", 1);
        bind(friend);
        // failNext makes the next invitedUser call fail, and the model reports it as a lost
        // network.
        assertEquals("阿偶~，网络丢失了", got.get(3));

        InviteModel.getInstance().getInvitedInfo(new CommonCallBackErrorMsg<InvitedUserBean>() {
            @Override
            public void onCallBack(InvitedUserBean bean) {
                got.add(bean);
            }

            @Override
            public void onError(String errorMsg) {
                got.add(errorMsg);
            }
        });
        waitFor("the invite info", () -> got.size() == 5);
        // After the successful bind, the invite info reports status true.
        assertTrue(((InvitedUserBean) got.get(4)).isStatus());
    }

    private void bind(String code) {
        int before = got.size();
        InviteModel.getInstance().invitedUser(code, new CommonCallBackErrorMsg<Boolean>() {
            @Override
            public void onCallBack(Boolean bound) {
                got.add(bound);
            }

            @Override
            public void onError(String errorMsg) {
                got.add(errorMsg);
            }
        });
        waitFor("the binding", () -> got.size() > before);
    }

    /** The invite code of a user who logged in on another device. */
    private static String codeOfAnotherDevice() throws IOException {
        // A separate OkHttpClient posts straight to the base URL that AppServer.start() returns,
        // outside the app's own request code.
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.get("application/json; charset=utf-8");
        String token;
        try (Response r = http.newCall(new Request.Builder().url(AppServer.start() + "app/appLogin")
                .post(RequestBody.create("{\"wxId\":\"other-device\",\"type\":\"3\"}", json)).build()).execute()) {
            // The token from resultBody is then sent as the token header to fetch that user's
            // invite code.
            token = com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("resultBody").get("token").getAsString();
        }
        try (Response r = http.newCall(new Request.Builder().url(AppServer.start() + "app/getInvitedCode").header("token", token)
                .post(RequestBody.create("{}", json)).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("resultBody").get("code").getAsString();
        }
    }
}
