package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The server stand-in's rules the jobs rest on, through HTTP as the app calls them. */
public class AppServerTest {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final long DAY = 24 * 3600_000L;

    @Before
    public void reset() {
        AppServer.start();
        AppServer.reset();
    }

    @Test
    public void balanceFollowsEarningSpendingAndExchangesAndTooFewCoinsAreRefused() throws IOException {
        String token = login("device-a");
        assertEquals(300, post("app/takeIntegral", token, "{integralActivityId:'99995',integral:'300',type:'1'}")
                .getAsJsonObject("resultBody").get("allScore").getAsDouble(), 0);
        assertEquals("金币不足", post("app/reduceIntegral", token, "{integralActivityId:'1',integral:'500'}").get("resultMsg").getAsString());
        String skin = "{pid:'202',gameType:'2',loginType:'1',platform:'1',gameId:'g1',num:'n1',type:'1'}";
        assertEquals("金币不足，快去赚取金币吧~", post("app/new_exchange", token, skin).get("resultMsg").getAsString());

        post("app/takeIntegral", token, "{integralActivityId:'99995',integral:'700',type:'1'}");
        assertEquals(200, post("app/new_exchange", token, skin).getAsJsonObject("resultBody").get("integral").getAsDouble(), 0);
        assertEquals("已存在该记录", post("app/new_exchange", token, skin).get("resultMsg").getAsString());
        assertEquals(100, post("app/reduceIntegral", token, "{integralActivityId:'1',integral:'100'}")
                .getAsJsonObject("resultBody").get("allScore").getAsDouble(), 0);
        // the same device logs in to the same account, balance kept
        JsonObject again = post("app/appLogin", null, "{wxId:'device-a',type:'3'}").getAsJsonObject("resultBody");
        assertEquals("device-a", again.get("uid").getAsString());
        assertEquals(100, again.get("integral").getAsDouble(), 0);
    }

    @Test
    public void signInAdvancesOneDayOnceADayAndOneMissedDayCanBeMadeUp() throws IOException {
        String token = login("device-a");
        assertEquals(0, post("app/getNewSigns", token, "{}").getAsJsonObject("resultBody").get("sign").getAsInt());
        JsonObject day1 = post("app/newSign", token, "{}").getAsJsonObject("resultBody");
        assertEquals(288, day1.get("getIntegral").getAsInt());
        assertEquals(0, day1.get("activity").getAsInt());
        assertEquals("今日已签到", post("app/newSign", token, "{}").get("resultMsg").getAsString());

        AppServer.advanceTime(DAY);
        JsonObject signs = post("app/getNewSigns", token, "{}").getAsJsonObject("resultBody");
        assertEquals(1, signs.get("sign").getAsInt());
        assertFalse(signs.get("todaySign").getAsBoolean());
        assertEquals(288, post("app/newSign", token, "{}").getAsJsonObject("resultBody").get("integral").getAsDouble(), 0);

        AppServer.advanceTime(2 * DAY);
        assertTrue(post("app/getNewSigns", token, "{}").getAsJsonObject("resultBody").get("supSign").getAsBoolean());
        assertEquals("请先补签或放弃补签", post("app/newSign", token, "{}").get("resultMsg").getAsString());
        assertEquals(888, post("app/supNewSign", token, "{}").getAsJsonObject("resultBody").get("getIntegral").getAsInt());
        assertEquals(50, post("app/newSign", token, "{}").getAsJsonObject("resultBody").get("activity").getAsInt());
        assertEquals(4, post("app/getNewSigns", token, "{}").getAsJsonObject("resultBody").get("sign").getAsInt());

        AppServer.advanceTime(3 * DAY);
        assertEquals(0, post("app/getNewSigns", token, "{}").getAsJsonObject("resultBody").get("sign").getAsInt());
    }

    @Test
    public void unknownTokensAreTokenInvalidAndFailuresAnswer500Once() throws IOException {
        assertEquals("登录参数错误", post("app/appLogin", null, "{wxId:'',type:'3'}").get("resultMsg").getAsString());
        assertEquals("token失效", post("app/getIntegralInfo", null, "{}").get("resultMsg").getAsString());
        String token = login("device-a");
        AppServer.expireTokens();
        assertEquals("token失效", post("app/getIntegralInfo", token, "{}").get("resultMsg").getAsString());

        token = login("device-a");
        AppServer.failNext("app/getIntegralInfo", 1);
        assertEquals(500, post("app/getIntegralInfo", token, "{}").get("http").getAsInt());
        assertEquals(1, post("app/getIntegralInfo", token, "{}").get("resultCode").getAsInt());
        assertEquals(404, post("app/noSuchPath", token, "{}").get("http").getAsInt());
    }

    private static String login(String device) throws IOException {
        return post("app/appLogin", null, "{wxId:'" + device + "',type:'3'}").getAsJsonObject("resultBody").get("token").getAsString();
    }

    /** Posts a JSON body (token header when given); the reply with its HTTP status as "http". */
    private static JsonObject post(String path, String token, String json) throws IOException {
        String body = JsonParser.parseString(json).toString();
        Request.Builder request = new Request.Builder().url(AppServer.start() + path)
                .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8")));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            reply.addProperty("http", response.code());
            return reply;
        }
    }
}
