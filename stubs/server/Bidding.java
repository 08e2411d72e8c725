// Stands in for the app's server: zero-yuan bidding. Each bidding product (data.json "bidding") has one running
// round: a bid must top the highest one by at least "step" coins, its coins are held, and the bidder it tops gets them
// back with an outbid notice. At each draw hour (local time) the highest bid of a round wins the product and the round
// starts again; the winner claims it within claimHours, which makes a bidding order (kind 4).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static server.AppServer.Req;
import static server.AppServer.catalog;
import static server.AppServer.fail;
import static server.AppServer.now;
import static server.AppServer.obj;
import static server.AppServer.ok;
import static server.AppServer.on;
import static server.AppServer.state;

final class Bidding {
    private Bidding() {
    }

    static void register() {
        on("app/getBiddingProductList", true, Bidding::products);
        on("app/bidding", true, Bidding::bid);
        on("app/readBiddingInfo", true, r -> {
            r.user.outbid.clear();
            return ok("");
        });
        on("app/getOutBiddingInfo", true, Bidding::outbid);
        on("app/getBiddingSuccessList", true, Bidding::wins);
        on("app/receiveBiddingProduct", true, Bidding::receive);
    }

    private static JsonObject config() {
        return catalog.get("bidding").getAsJsonObject();
    }

    /** The draw (a draw hour, local time) latest at or before t, or (next) first after t. */
    private static long draw(long t, boolean next) {
        ZonedDateTime at = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault());
        long found = next ? Long.MAX_VALUE : Long.MIN_VALUE;
        for (int day = -1; day <= 1; day++) {
            for (JsonElement h : config().getAsJsonArray("drawHours")) {
                long d = at.toLocalDate().plusDays(day).atTime(h.getAsInt(), 0).atZone(ZoneId.systemDefault())
                        .toInstant().toEpochMilli();
                if (next ? d > t && d < found : d <= t && d > found) {
                    found = d;
                }
            }
        }
        return found;
    }

    /** Rounds whose highest bid was placed before the latest draw were won by it at the draw after the bid. */
    private static void settle() {
        long last = draw(now(), false);
        for (Iterator<State.Bid> it = state.bids.values().iterator(); it.hasNext(); ) {
            State.Bid b = it.next();
            if (b.time < last) {
                b.drawn = draw(b.time, true);
                state.wins.add(b);
                it.remove();
            }
        }
    }

    private static boolean isBiddingProduct(int pid) {
        for (JsonElement e : config().getAsJsonArray("pids")) {
            if (e.getAsInt() == pid) {
                return true;
            }
        }
        return false;
    }

    /** The products of the bidding with "price" = the highest bid of their round (0: none yet). */
    private static Object products(Req r) {
        settle();
        List<Object> list = new ArrayList<>();
        for (JsonElement e : config().getAsJsonArray("pids")) {
            JsonObject p = Catalog.withCollect(catalog.product(e.getAsInt()), r.user);
            State.Bid b = state.bids.get(e.getAsInt());
            p.addProperty("price", b == null ? 0 : b.integral);
            list.add(p);
        }
        return ok(obj("list", list));
    }

    private static Object bid(Req r) {
        settle();
        int pid = r.i("pid", -1);
        int integral = r.i("integral", -1);
        if (!isBiddingProduct(pid)) {
            return fail("商品不存在");
        }
        State.Bid top = state.bids.get(pid);
        if (top != null && top.user == r.user) {
            return fail("您已是该商品的最高出价者");
        }
        if (integral < (top == null ? 0 : top.integral) + config().get("step").getAsInt()) {
            return fail("出价已被超越，请刷新后重新出价");
        }
        if (integral > r.user.integral) {
            return fail("金币不足，快去赚取金币吧~");
        }
        r.user.integral -= integral;
        if (top != null) {
            top.user.integral += top.integral;
            top.user.outbid.add(catalog.product(pid).get("name").getAsString());
        }
        State.Bid b = new State.Bid();
        b.id = ++state.bidSeq;
        b.user = r.user;
        b.pid = pid;
        b.integral = integral;
        b.time = now();
        state.bids.put(pid, b);
        return ok(Accounts.score(r.user.integral, -integral, 1));
    }

    /** Unread outbid notices; no body when there are none. */
    private static Object outbid(Req r) {
        if (r.user.outbid.isEmpty()) {
            return ok(null);
        }
        List<Object> list = new ArrayList<>();
        for (String name : r.user.outbid) {
            list.add(obj("productName", name));
        }
        return ok(obj("list", list));
    }

    private static boolean claimable(State.Bid b) {
        return !b.received && now() < b.drawn + config().get("claimHours").getAsInt() * 3600_000L;
    }

    /** The user's wins still to claim, createDate = the draw; no body when there are none. */
    private static Object wins(Req r) {
        settle();
        List<Object> list = new ArrayList<>();
        for (State.Bid b : state.wins) {
            if (b.user == r.user && claimable(b)) {
                JsonObject p = catalog.product(b.pid);
                list.add(obj("id", b.id, "name", p.get("name").getAsString(), "img", p.get("img").getAsString(),
                        "typeId", p.get("typeId").getAsInt(), "createDate", AppServer.time(b.drawn)));
            }
        }
        return list.isEmpty() ? ok(null) : ok(obj("list", list));
    }

    /** Claims a win with the game account it goes to: a bidding order being checked (status 2). */
    private static Object receive(Req r) {
        settle();
        State.Bid win = null;
        for (State.Bid b : state.wins) {
            if (b.id == r.i("id", -1) && b.user == r.user) {
                win = b;
            }
        }
        if (win == null) {
            return fail("奖品不存在");
        }
        if (win.received) {
            return fail("奖品已领取");
        }
        if (!claimable(win)) {
            return fail("领取时间已过");
        }
        if (r.s("gameId").isEmpty() || r.s("contact").isEmpty()) {
            return fail("请填写完整的领取信息");
        }
        win.received = true;
        JsonObject p = catalog.product(win.pid);
        State.Order o = new State.Order();
        o.id = ++state.orderSeq;
        o.user = r.user;
        o.pid = win.pid;
        o.kind = 4;
        o.typeId = p.get("typeId").getAsInt();
        o.num = String.format("ZB%08d", o.id);
        o.name = p.get("name").getAsString();
        o.img = p.get("img").getAsString();
        o.amount = p.get("amount").getAsInt();
        o.created = now();
        o.end = o.created;
        o.status = 2;
        for (String key : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact"}) {
            o.fields.put(key, r.s(key));
        }
        state.orders.add(o);
        return ok("领取成功");
    }
}
