// Stands in for the app's server: login and accounts, coins (integral) and activity, exchange codes, the 7-day
// sign-in with make-up, newcomer welfare, invites and the knapsack.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.AppServer.Req;
import static server.AppServer.catalog;
import static server.AppServer.fail;
import static server.AppServer.now;
import static server.AppServer.obj;
import static server.AppServer.ok;
import static server.AppServer.on;
import static server.AppServer.state;
import static server.AppServer.today;

final class Accounts {
    private Accounts() {
    }

    static void register() {
        on("app/appLogin", false, Accounts::login);
        on("app/getAccountInfo", true, r -> ok(account(r.user)));
        on("app/getThirdAccountInfo", true, Accounts::thirdAccountInfo);
        on("app/migrateAccount", true, Accounts::migrateAccount);
        on("app/getLostInfo", true, Accounts::lostInfo);
        // the address is saved by the address web page (H5Activity, …/address/index.html?token=), not by the app
        on("app/user-address/getUserDefaultAddress", true, r -> ok(obj("userAddress", r.user.address)));
        on("app/user-address/saveUserAddress", true, Accounts::saveAddress);

        on("app/takeIntegral", true, Accounts::takeIntegral);
        on("app/reduceIntegral", true, Accounts::reduceIntegral);
        on("app/getIntegralInfo", true, r -> ok(score(r.user.integral, r.user.earned, 1)));
        on("app/addActivity", true, Accounts::addActivity);
        on("app/getUserActivity", true, r -> ok(obj("activity", r.user.activity)));
        on("app/getCardList", true, Accounts::cardList);
        on("app/exchangeCardNum", true, Accounts::exchangeCardNum);

        on("app/getNewSigns", true, Accounts::signs);
        on("app/newSign", true, Accounts::sign);
        on("app/supNewSign", true, Accounts::supSign);
        on("app/newGiveUpSupSign", true, Accounts::giveUpSupSign);

        on("app/getNewcomerWelfareStatus", true, r -> ok(newcomer(r.user)));
        on("app/getNewcomerWelfare", true, Accounts::takeNewcomerWelfare);

        on("app/getInvitedCode", true, r -> ok(obj("code", r.user.inviteCode)));
        on("app/hasNewInvitedUser", true, r -> ok(r.user.invitees.size() > r.user.inviteesSeen));
        on("app/getInvitedInfo", true, Accounts::invitedInfo);
        on("app/getInvitedUser", true, Accounts::invitedUser);
        on("app/invitedUser", true, Accounts::bindInviter);
        on("app/getInvitedUserList", true, Accounts::invitedUserList);

        on("user_exchange/getKnapsackInfo", true, Accounts::knapsack);
    }

    // ---- login and accounts

    /** Tourist (type 3): by device id (wxId, else androidId, imei); QQ (2) / WeChat (1): by platform id; or by uid. */
    private static State.User find(Req r) {
        String wxId = r.s("wxId");
        State.User u = state.logins.get(r.s("type") + ":" + wxId);
        if (u == null) {
            u = state.users.get(wxId);
        }
        if (u == null && "3".equals(r.s("type"))) {
            for (String device : new String[]{r.s("androidId"), r.s("imei")}) {
                if (u == null && !device.isEmpty()) {
                    u = state.logins.get("3:" + device);
                }
            }
        }
        return u;
    }

    private static Object login(Req r) {
        String wxId = r.s("wxId");
        String type = r.s("type");
        if (wxId.isEmpty()) {
            return fail("登录参数错误");
        }
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            return fail("登录类型错误");
        }
        State.User u = find(r);
        if (u == null) {
            u = new State.User();
            state.userSeq++;
            u.uid = state.users.containsKey(wxId) ? "u" + state.userSeq : wxId;
            u.name = r.s("name").isEmpty() ? "用户" + state.userSeq : r.s("name");
            u.img = r.s("imgUrl");
            u.regTime = AppServer.time(now());
            JsonObject start = state.newUser != null ? state.newUser : catalog.get("newUser").getAsJsonObject();
            u.integral = start.get("integral").getAsDouble();
            u.activity = start.get("activity").getAsInt();
            u.inviteCode = String.format("%06X", 0x1A2B3C + state.userSeq * 7919);
            state.users.put(u.uid, u);
            state.inviteCodes.put(u.inviteCode, u);
        } else if (!type.equals("3") && !r.s("name").isEmpty()) {
            u.name = r.s("name");
            u.img = r.s("imgUrl");
        }
        state.logins.put(type + ":" + wxId, u);
        for (String key : new String[]{"androidId", "imei", "oaid"}) {
            if (!r.s(key).isEmpty()) {
                u.devices.add(r.s(key));
                if (type.equals("3")) {
                    state.logins.put("3:" + r.s(key), u);
                }
            }
        }
        if (type.equals("3")) {
            u.devices.add(wxId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, u);
        return ok(obj("uid", u.uid, "regTime", u.regTime, "name", u.name, "telephone", "", "token", token,
                "integral", u.integral, "activity", u.activity));
    }

    static Map<String, Object> account(State.User u) {
        int count = 0;
        for (State.Order o : state.orders) {
            if (o.user == u) {
                count++;
            }
        }
        return obj("integral", u == null ? 0.0 : u.integral, "activity", u == null ? 0 : u.activity,
                "exchangeCount", count);
    }

    /** Coins and activity of a QQ/WeChat account (none yet: zeros). */
    private static Object thirdAccountInfo(Req r) {
        if (r.s("wxId").isEmpty()) {
            return fail("登录参数错误");
        }
        return ok(account(state.logins.get(r.s("type") + ":" + r.s("wxId"))));
    }

    /** Binds a QQ/WeChat identity to the current account, which replaces the one that identity had. */
    private static Object migrateAccount(Req r) {
        String type = r.s("type");
        if (r.s("wxId").isEmpty() || (!type.equals("1") && !type.equals("2"))) {
            return fail("登录参数错误");
        }
        State.User old = state.logins.get(type + ":" + r.s("wxId"));
        if (old != null && old != r.user) {
            state.logins.values().removeIf(u -> u == old);
            state.tokens.values().removeIf(u -> u == old);
            state.users.remove(old.uid);
        }
        state.logins.put(type + ":" + r.s("wxId"), r.user);
        if (!r.s("name").isEmpty()) {
            r.user.name = r.s("name");
            r.user.img = r.s("imgUrl");
        }
        return ok(null);
    }

    /** Other accounts that logged in from this device. */
    private static Object lostInfo(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.User u : state.users.values()) {
            if (u != r.user && u.devices.contains(r.s("wxId"))) {
                list.add(obj("wxId", u.uid, "name", u.name, "imgUrl", u.img));
            }
        }
        return ok(list);
    }

    /** The address page's form: name, telephone and address become the default address. */
    private static Object saveAddress(Req r) {
        if (r.s("name").isEmpty() || r.s("telephone").isEmpty() || r.s("address").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        r.user.address = obj("name", r.s("name"), "telephone", r.s("telephone"), "address", r.s("address"));
        return ok(r.user.address);
    }

    // ---- coins, activity, exchange codes

    static Map<String, Object> score(double all, double reward, int type) {
        return obj("allScore", all, "rewardScore", reward, "type", type);
    }

    private static double amount(Req r, String key) {
        try {
            double v = Double.parseDouble(r.s(key));
            return v > 0 && !Double.isInfinite(v) ? v : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Object takeIntegral(Req r) {
        double v = amount(r, "integral");
        if (v < 0) {
            return fail("金币数量有误");
        }
        r.user.integral += v;
        r.user.earned += v;
        return ok(score(r.user.integral, v, 1));
    }

    private static Object reduceIntegral(Req r) {
        double v = amount(r, "integral");
        if (v < 0) {
            return fail("金币数量有误");
        }
        if (v > r.user.integral) {
            return fail("金币不足");
        }
        r.user.integral -= v;
        return ok(score(r.user.integral, v, 1));
    }

    private static Object addActivity(Req r) {
        int v = r.i("activity", -1);
        if (v < 0) {
            return fail("活跃度数量有误");
        }
        if ("false".equals(r.s("isAdd"))) {
            if (v > r.user.activity) {
                return fail("活跃度不足");
            }
            r.user.activity -= v;
        } else {
            r.user.activity += v;
        }
        return ok(obj("activity", r.user.activity));
    }

    /** The free exchange codes offered in the exchange dialog, with whether this user redeemed each. */
    private static Object cardList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : catalog.array("exchangeCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("free").getAsBoolean()) {
                String num = c.get("cardNum").getAsString();
                list.add(obj("cardNum", num, "show", false, "hasExchange", r.user.codesUsed.contains(num.toUpperCase())));
            }
        }
        return ok(obj("list", list));
    }

    /**
     * Redeems a code once per user. Type 1 codes credit coins (allScore = new total, rewardScore = amount); other
     * codes are activity: allScore = the amount, which the app then credits through app/addActivity.
     */
    private static Object exchangeCardNum(Req r) {
        String num = r.s("cardNum");
        if (num.isEmpty()) {
            return fail("请输入兑换码");
        }
        JsonObject c = catalog.exchangeCode(num);
        if (c == null) {
            return fail("兑换码不存在");
        }
        if (!r.user.codesUsed.add(num.toUpperCase())) {
            return fail("该兑换码已使用");
        }
        int type = c.get("type").getAsInt();
        double v = c.get("amount").getAsDouble();
        if (type == 1) {
            r.user.integral += v;
            r.user.earned += v;
            return ok(score(r.user.integral, v, 1));
        }
        return ok(score(v, v, type));
    }

    // ---- 7-day sign-in

    /** Starts a new week after day 7 or after a gap of more than one missed day. */
    private static void normalize(State.User u) {
        if (u.lastSign == null) {
            return;
        }
        long gap = ChronoUnit.DAYS.between(u.lastSign, today());
        if (gap >= 1 && (u.signDays >= 7 || gap > 2)) {
            u.signDays = 0;
            u.lastSign = null;
        }
    }

    private static boolean signedToday(State.User u) {
        return u.lastSign != null && !u.lastSign.isBefore(today());
    }

    /** Exactly one day (yesterday) was missed in a running week: it can be made up. */
    private static boolean makeUpPending(State.User u) {
        return u.lastSign != null && ChronoUnit.DAYS.between(u.lastSign, today()) == 2;
    }

    private static Object signs(Req r) {
        State.User u = r.user;
        normalize(u);
        return ok(obj("sign", u.signDays, "todaySign", signedToday(u), "supSign", makeUpPending(u),
                "sixHasExchange", u.sixHasExchange));
    }

    private static Object sign(Req r) {
        State.User u = r.user;
        normalize(u);
        if (signedToday(u)) {
            return fail("今日已签到");
        }
        if (makeUpPending(u)) {
            return fail("请先补签或放弃补签");
        }
        u.signDays++;
        u.lastSign = today();
        return ok(signReward(u, u.signDays));
    }

    private static Object supSign(Req r) {
        State.User u = r.user;
        normalize(u);
        if (!makeUpPending(u)) {
            return fail("没有需要补签的日期");
        }
        u.signDays++;
        u.lastSign = today().minusDays(1);
        return ok(signReward(u, u.signDays));
    }

    private static Object giveUpSupSign(Req r) {
        State.User u = r.user;
        normalize(u);
        if (!makeUpPending(u)) {
            return fail("没有需要补签的日期");
        }
        u.signDays = 0;
        u.lastSign = null;
        return ok("已放弃补签");
    }

    /**
     * The day's reward from data.json. Coins are credited here (integral = new total, getIntegral = coins given);
     * activity is only reported, the app credits it through app/addActivity. Day 6 gives the 60 点券 voucher instead
     * (no coins, no activity) until the user has exchanged it once.
     */
    private static Map<String, Object> signReward(State.User u, int day) {
        JsonObject reward = catalog.array("signRewards").get(day - 1).getAsJsonObject();
        int coins = reward.get("integral").getAsInt();
        int activity = reward.get("activity").getAsInt();
        if (day == 6 && !u.sixHasExchange) {
            coins = 0;
            activity = 0;
        }
        u.integral += coins;
        u.earned += coins;
        return obj("getIntegral", coins, "activity", activity, "integral", u.integral);
    }

    // ---- newcomer welfare

    static Map<String, Object> newcomer(State.User u) {
        if (u.newcomer == 0 && now() >= u.newcomerEnd) {
            u.newcomer = 1;
        }
        return obj("status", u.newcomer, "countDown", u.newcomer == 0 ? (int) (u.newcomerEnd - now()) : 0);
    }

    /** Opens the newcomer window (its 60% price); the 1000 coins are credited by the app through app/takeIntegral. */
    private static Object takeNewcomerWelfare(Req r) {
        if (r.user.newcomer != -1) {
            return fail("已领取新人福利");
        }
        r.user.newcomer = 0;
        r.user.newcomerEnd = now() + catalog.number("newcomerHours") * 3600_000L;
        return ok(newcomer(r.user));
    }

    // ---- invites

    private static Object invitedInfo(Req r) {
        State.User inviter = r.user.inviter;
        return ok(obj("name", inviter == null ? null : inviter.name, "img", inviter == null ? null : inviter.img,
                "status", inviter != null));
    }

    private static Object invitedUser(Req r) {
        State.User owner = state.inviteCodes.get(r.s("code").toUpperCase());
        if (owner == null) {
            return fail("邀请码不存在");
        }
        return ok(obj("name", owner.name, "img", owner.img, "status", false));
    }

    private static Object bindInviter(Req r) {
        if (r.s("code").isEmpty()) {
            return fail("请输入邀请码");
        }
        State.User owner = state.inviteCodes.get(r.s("code").toUpperCase());
        if (owner == null) {
            return fail("邀请码不存在");
        }
        if (owner == r.user) {
            return fail("不能填写自己的邀请码");
        }
        if (r.user.inviter != null) {
            return fail("已经填写过邀请码了");
        }
        if (owner.inviter == r.user) {
            return fail("不能互相邀请");
        }
        r.user.inviter = owner;
        owner.invitees.add(r.user);
        return ok(true);
    }

    private static Object invitedUserList(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.User u : r.user.invitees) {
            list.add(obj("name", u.name, "status", 1));
        }
        r.user.inviteesSeen = r.user.invitees.size();
        return ok(obj("list", list));
    }

    // ---- knapsack

    /**
     * The bag: the puzzle fragments held per product (type 1) while their collection runs and the sprint cards won in
     * draws (type 2); type 0 asks for all.
     */
    private static Object knapsack(Req r) {
        List<Object> list = new ArrayList<>();
        int type = r.i("type", 0);
        for (Map.Entry<Integer, int[]> e : r.user.fragments.entrySet()) {
            Long end = r.user.fragmentEnd.get(e.getKey());
            int count = 0;
            for (int c : e.getValue()) {
                count += c;
            }
            if ((type == 0 || type == 1) && count > 0 && (end == null || now() < end)) {
                JsonObject p = catalog.product(e.getKey());
                list.add(obj("type", 1, "name", p.get("name").getAsString(), "img", p.get("img").getAsString(), "count", count));
            }
        }
        if ((type == 0 || type == 2) && r.user.sprintCards > 0) {
            list.add(obj("type", 2, "name", "冲刺卡", "count", r.user.sprintCards));
        }
        return ok(obj("list", list));
    }
}
