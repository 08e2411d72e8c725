// Stands in for the app's server: configs, the catalogue lists (product types and pages, search, hot words, game
// configs, clock-in skins, cards), favourites, quiz questions, snap-up draws, feedback and customer service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.Req;
import static server.AppServer.catalog;
import static server.AppServer.fail;
import static server.AppServer.now;
import static server.AppServer.obj;
import static server.AppServer.ok;
import static server.AppServer.ok2;
import static server.AppServer.on;
import static server.AppServer.state;
import static server.AppServer.today;

final class Content {
    private Content() {
    }

    static void register() {
        on("config/showNewAd3", false, r -> ok2(catalog.get("openAd")));
        on("config/get_preload_config", false, r -> ok2(catalog.get("preloadConfig")));
        on("config/getCommonConfig", false, r -> ok(catalog.get("commonConfig")));
        on("app/getWaterfallFlowGroup", false, r -> ok(obj("list", catalog.get("waterfallFlowGroups"))));
        on("app/getVersionInfo", false, r -> ok(state.version != null ? state.version : catalog.get("version")));

        on("daka/get_cache_pifu", false, r -> ok2(clockInSkins()));
        on("card/get_cache_cards", false, r -> ok2(catalog.get("cards")));
        on("app/getCardType", false, r -> ok(catalog.get("cardTypes")));
        // no call of the app composes a prize from cards, so a user has no card-album records
        on("app/getCardComposeRecord", true, r -> ok(obj("list", new ArrayList<>())));
        on("app/getSkinIntegralCacheType", false, r -> ok(types("skinTypes")));
        on("app/getIntegralCacheType", false, r -> ok(types("entityTypes")));
        on("app/getSkinNewIntegralActivities", false, r -> ok(page(r, "skinTypes")));
        on("app/getNewIntegralActivities", false, r -> ok(page(r, "entityTypes")));
        on("app/getActivityById", false, Content::search);
        on("app/getHotWords", false, Content::hotWords);
        on("app/gameConfig", false, Content::gameConfig);
        on("app/addCollect", true, r -> collect(r, true));
        on("app/cancelCollect", true, r -> collect(r, false));

        on("question/get_pk_ques_by_type", false, Content::questions);
        on("snapUpNew/getNewDetails", true, Content::snapUp);
        on("snapUpNew/takeDrawNew", true, Content::snapUpDraw);
        on("feedback/feedback", false, Content::feedback);
        on("customer/commitInfo", true, Content::customerCommit);
        on("customer/getCommitList", true, Content::customerList);
        on("customer/reply", true, Content::customerReply);
        on("customer/replyList", true, r -> ok(obj("list", customer(r, 1))));
    }

    private static Map<String, Object> types(String typeList) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : catalog.array(typeList)) {
            JsonObject t = e.getAsJsonObject();
            list.add(obj("id", t.get("id").getAsInt(), "title", t.get("title").getAsString()));
        }
        return obj("list", list);
    }

    /** One page (page from 1, pageSize) of a type's products (type id 0 or none: the whole list). */
    private static Map<String, Object> page(Req r, String typeList) {
        List<JsonObject> products = catalog.products(typeList, r.i("id", 0));
        int size = Math.max(1, r.i("pageSize", 10));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < products.size() && i < from + size; i++) {
            list.add(Catalog.withCollect(products.get(i), r.user));
        }
        return obj("list", list);
    }

    /** The ten-day clock-in's skins: products of the catalogue, their pid the id that the claim sends back. */
    private static List<Object> clockInSkins() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : catalog.array("clockInSkins")) {
            JsonObject p = catalog.product(e.getAsInt());
            list.add(obj("id", p.get("pid").getAsInt(), "name", p.get("name").getAsString(), "url", p.get("img").getAsString(),
                    "type_id", p.get("typeId").getAsInt()));
        }
        return list;
    }

    /** Products whose name holds the keyword, of the skin types: the builds that ask (appId) list skins. */
    private static List<JsonObject> found(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : catalog.products("skinTypes", 0)) {
            if (p.get("name").getAsString().contains(keyword)) {
                list.add(p);
            }
        }
        return list;
    }

    private static Object search(Req r) {
        String keyword = r.s("keyword");
        if (keyword.isEmpty()) {
            return obj("code", 0, "data", null);
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject p : found(keyword)) {
            list.add(Catalog.withCollect(p, r.user));
        }
        return ok2(list);
    }

    /** The hot words that find something. */
    private static Object hotWords(Req r) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : catalog.array("hotWords")) {
            if (!found(e.getAsString()).isEmpty()) {
                list.add(e.getAsString());
            }
        }
        return ok(obj("list", list));
    }

    /** The game of a skin type (the product's typeId): its name, areas and QQ/WeChat choice. */
    private static Object gameConfig(Req r) {
        JsonObject type = catalog.type("skinTypes", r.i("type", -1));
        if (type == null) {
            return fail("游戏类型不存在");
        }
        JsonArray list = new JsonArray();
        list.add(type.get("game"));
        return ok(obj("list", list));
    }

    private static Object collect(Req r, boolean add) {
        int pid = r.i("pid", -1);
        if (catalog.product(pid) == null) {
            return fail("商品不存在");
        }
        if (add) {
            r.user.collects.add(pid);
            return ok("收藏成功");
        }
        r.user.collects.remove(pid);
        return ok("已取消收藏");
    }

    /** The whole reply is the QuestionBean: {code, data: {question_list}}; answer = index into options. */
    private static Object questions(Req r) {
        JsonElement list = catalog.get("questions").getAsJsonObject().get(r.s("type"));
        if (list == null) {
            return obj("code", 0, "data", null);
        }
        return obj("code", 1, "data", obj("question_list", list));
    }

    // ---- snap-up: sessions start at a time of day (seconds) and run until the next one starts

    private static int snapUpUsed(State.User u) {
        LocalDate day = today();
        if (!day.equals(u.snapUpDay)) {
            u.snapUpDay = day;
            u.snapUpUsed = 0;
        }
        return u.snapUpUsed;
    }

    /** The whole reply is the SnapUpDetailsBean: the current session first, time/countdown in seconds. */
    private static Object snapUp(Req r) {
        JsonObject snapUp = catalog.get("snapUp").getAsJsonObject();
        JsonArray sessions = snapUp.getAsJsonArray("sessions");
        int n = sessions.size();
        int second = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalTime().toSecondOfDay();
        int current = n - 1;
        for (int i = 0; i < n; i++) {
            if (sessions.get(i).getAsJsonObject().get("time").getAsInt() <= second) {
                current = i;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            JsonObject session = sessions.get((current + k) % n).getAsJsonObject();
            int nextStart = sessions.get((current + k + 1) % n).getAsJsonObject().get("time").getAsInt();
            int countdown = ((nextStart - second) % 86400 + 86400) % 86400;
            List<Object> items = new ArrayList<>();
            for (JsonElement e : session.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                int id = item.get("id").getAsInt();
                items.add(obj("id", id, "name", item.get("name").getAsString(), "img_url", item.get("img_url").getAsString(),
                        "drawCount", count(r.user.snapUpDraws, id), "allDrawCount", count(state.snapUpAll, id)));
            }
            list.add(obj("time", session.get("time").getAsInt(), "countdown", countdown == 0 ? 86400 : countdown,
                    "item", items, "jackpot", session.get("jackpot")));
        }
        int left = snapUp.get("dailyDraws").getAsInt() - snapUpUsed(r.user);
        return obj("code", 1, "data", obj("list", list, "unDrawCount", left));
    }

    private static int count(Map<Integer, Integer> counts, int id) {
        Integer c = counts.get(id);
        return c == null ? 0 : c;
    }

    /** One draw on a snap-up item, up to dailyDraws a day; the reply is the TakeDrawBean. */
    private static Object snapUpDraw(Req r) {
        int id = r.i("id", -1);
        boolean known = false;
        for (JsonElement s : catalog.get("snapUp").getAsJsonObject().getAsJsonArray("sessions")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("items")) {
                known |= e.getAsJsonObject().get("id").getAsInt() == id;
            }
        }
        if (!known) {
            return obj("code", 0, "msg", "商品不存在", "data", null);
        }
        if (snapUpUsed(r.user) >= catalog.get("snapUp").getAsJsonObject().get("dailyDraws").getAsInt()) {
            return obj("code", 0, "msg", "抽奖机会用完了，明天再来哦", "data", null);
        }
        r.user.snapUpUsed++;
        r.user.snapUpDraws.put(id, count(r.user.snapUpDraws, id) + 1);
        state.snapUpAll.put(id, count(state.snapUpAll, id) + 1);
        return obj("code", 1, "data", obj("drawCount", count(r.user.snapUpDraws, id), "allDrawCount", count(state.snapUpAll, id)));
    }

    /** Form fields of a feedback (postPromisuss), kept with the sender's uid when the token is known. */
    private static Object feedback(Req r) {
        if (r.p.isEmpty()) {
            return obj("code", 0, "data", null);
        }
        Map<String, String> entry = new HashMap<>(r.p);
        if (r.user != null) {
            entry.put("uid", r.user.uid);
        }
        entry.put("createTime", AppServer.time(now()));
        state.feedback.add(entry);
        return ok2(state.feedback.size());
    }

    // ---- customer service: the user's questions (category 1..6) and one conversation with the staff

    /** The user's entries of a kind: 0 questions, 1 conversation. */
    private static List<Map<String, Object>> customer(Req r, int kind) {
        return state.customer.computeIfAbsent(r.user.uid + ":" + kind, k -> new ArrayList<>());
    }

    private static String isoTime() {
        return AppServer.time(now()).replace(' ', 'T');
    }

    private static Object customerCommit(Req r) {
        int type = r.i("type", 0);
        if (type < 1 || type > 6) {
            return fail("请选择问题类型");
        }
        if (r.s("content").isEmpty()) {
            return fail("请输入问题描述");
        }
        customer(r, 0).add(0, obj("type", type, "status", 1, "content", r.s("content"), "createDate", isoTime()));
        return ok(null);
    }

    /** Newest first, pageSize a page. */
    private static Object customerList(Req r) {
        List<Map<String, Object>> all = customer(r, 0);
        int size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, r.i("page", 1)) - 1) * size);
        return ok(obj("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
    }

    /** The user's line in the conversation (type 2); staff lines are type 1. */
    private static Object customerReply(Req r) {
        if (r.s("content").isEmpty()) {
            return fail("请输入回复内容");
        }
        customer(r, 1).add(obj("type", 2, "content", r.s("content"), "createDate", isoTime()));
        return ok(null);
    }
}
