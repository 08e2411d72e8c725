// Stands in for the app's server: exchanges and orders (coins deducted, ranking queue per product), puzzle-fragment
// draws, friend help, prize confirmation, the critical-hit prize record, high-price products and the bidding lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.Req;
import static server.AppServer.catalog;
import static server.AppServer.fail;
import static server.AppServer.now;
import static server.AppServer.obj;
import static server.AppServer.ok;
import static server.AppServer.on;
import static server.AppServer.state;

final class Exchanges {
    private Exchanges() {
    }

    static void register() {
        on("app/new_exchange", true, Exchanges::newExchange);
        on("user_exchange/toNewWelfareExchange", true, Exchanges::entityExchange);
        on("app/getFragmentOrder", true, Exchanges::fragmentOrder);
        on("app/getNewOrderById", true, Exchanges::orderById);
        on("app/updateFragmentOrder", true, Exchanges::updateFragmentOrder);
        on("user_exchange/getNewExchangeAllList", true, Exchanges::exchangeList);
        on("user_exchange/hasTowerCountAndReminder", true, Exchanges::hasDrawChance);
        on("user_exchange/getReceivingOrder", true, Exchanges::receivingOrder);
        on("user_exchange/updateQueueStatus", true, Exchanges::confirmOrder);
        on("app/getNewExchangeOrderList", true, Exchanges::orderList);

        on("user_exchange/getLastExchangeFragment", true, Exchanges::lastExchangeFragment);
        on("user_exchange/getLastDrawInfo", true, Exchanges::lastDrawInfo);
        on("user_exchange/getFragmentRecord", true, Exchanges::fragmentRecord);
        on("user_exchange/getExchangeFragment", true, Exchanges::exchangeFragment);
        on("user_exchange/getUserDrawCount", true, Exchanges::drawCount);
        on("user_exchange/getLastQueueInfo", true, Exchanges::lastQueueInfo);
        on("user_exchange/drawFragment", true, Exchanges::drawFragment);
        on("user_exchange/getOutTimeFragmentRecord", true, Exchanges::outTimeFragments);

        on("user_exchange/hasTowerPop", true, Exchanges::towerPop);
        on("user_exchange/newJumpRanking", true, Exchanges::jumpRanking);
        on("user_exchange/newAddJump", true, Exchanges::addJump);
        on("user_exchange/newUseSprintCard", true, Exchanges::useSprintCard);
        on("user_exchange/getHelpInfo", true, Exchanges::helpInfo);
        on("user_exchange/newFriendHelp", true, Exchanges::friendHelp);
        on("user_exchange/helpList", true, Exchanges::helpList);
        on("app/getHighPriceProduct", true, r -> ok(obj("product", catalog.productOrTop(r.i("pid", 0)))));
        on("app/getRandomTowerProduct", true, Exchanges::randomProduct);
        on("app/addHitRecord", true, Exchanges::addHitRecord);
        on("app/getHitRecord", true, Exchanges::hitRecord);
        on("app/receiveHitProduct", true, Exchanges::receiveHit);
    }

    // ---- orders

    /**
     * A running order whose queue time is over is won and waits for the user's confirmation (status 4); a confirmed
     * one is paid awardHours later (status 6).
     */
    static boolean running(State.Order o) {
        if (o.status == 1 && now() >= o.end) {
            o.status = 4;
        }
        if (o.status == 5 && now() >= o.confirmed + catalog.number("awardHours") * 3600_000L) {
            o.status = 6;
        }
        if (o.status == 1) {
            int ranking = 1;
            for (State.Order other : state.queue(o)) {
                if (other.floors > o.floors || (other.floors == o.floors && other.id < o.id)) {
                    ranking++;
                }
            }
            o.ranking = ranking;
        }
        return o.status == 1;
    }

    private static State.Order own(Req r) {
        State.Order o = state.order(r.i("id", -1));
        return o != null && o.user == r.user ? o : null;
    }

    private static List<State.Order> ownOrders(State.User u) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (o.user == u) {
                running(o);
                list.add(o);
            }
        }
        return list;
    }

    /** The user's newest running order of a product that still has draw chances (any, if pid is -1). */
    private static State.Order drawable(State.User u, int pid) {
        State.Order found = null;
        for (State.Order o : ownOrders(u)) {
            if ((pid == -1 || o.pid == pid) && o.status == 1 && o.draws > 0) {
                found = o;
            }
        }
        return found;
    }

    /**
     * app/new_exchange: a skin (pid, type 1 = full price, other types earned elsewhere = free, but the next round of an
     * ended order bought with coins, sent with that order's number, pays the full price), a newcomer welfare
     * (typeId 3: 60% of the price, once, inside the welfare window), the next round of a queue (typeId 2: free),
     * or the 60 点券 voucher (no pid; its orders carry pid 1, the app's id for it). A running order with the same
     * order number is "已存在该记录".
     */
    private static Object newExchange(Req r) {
        if (r.s("pid").isEmpty()) {
            if (r.s("account").isEmpty()) {
                return fail("请输入账号");
            }
            Object refused = duplicate(r);
            if (refused != null) {
                return refused;
            }
            State.Order o = create(r, 1, 2, "60点券", "", 0, 0);
            o.fields.put("account", r.s("account"));
            if (r.s("typeId").isEmpty()) {
                r.user.sixHasExchange = true;
            }
            return ok(obj("id", o.id, "integral", r.user.integral));
        }
        JsonObject product = catalog.product(r.i("pid", -1));
        if (product == null) {
            return fail("商品不存在");
        }
        int typeId = r.i("typeId", 0);
        int amount = product.get("amount").getAsInt();
        double price = r.i("type", 1) == 1 || reused(r, product) ? amount : 0;
        if (typeId == 2) {
            price = 0;
        } else if (typeId == 3) {
            Accounts.newcomer(r.user);
            if (r.user.newcomer != 0) {
                return fail("新人福利已结束");
            }
            price = Math.floor(amount * 0.6);
        }
        return goods(r, product, typeId == 3 ? 3 : 1, price);
    }

    /** The user had an order of this product with this number: the request opens its next round. */
    private static boolean reused(Req r, JsonObject product) {
        for (State.Order o : state.orders) {
            if (o.user == r.user && o.pid == product.get("pid").getAsInt() && o.num.equals(r.s("num"))) {
                return true;
            }
        }
        return false;
    }

    /** user_exchange/toNewWelfareExchange: a physical product, type 1 at full price. */
    private static Object entityExchange(Req r) {
        JsonObject product = catalog.product(r.i("pid", -1));
        if (product == null) {
            return fail("商品不存在");
        }
        return goods(r, product, 1, r.i("type", 1) == 1 ? product.get("amount").getAsInt() : 0);
    }

    private static Object goods(Req r, JsonObject product, int kind, double price) {
        Object refused = duplicate(r);
        if (refused != null) {
            return refused;
        }
        if (price > r.user.integral) {
            return fail("金币不足，快去赚取金币吧~");
        }
        r.user.integral -= price;
        if (kind == 3) {
            r.user.newcomer = 1;
        }
        State.Order o = create(r, product.get("pid").getAsInt(), kind, product.get("name").getAsString(),
                product.get("img").getAsString(), product.get("amount").getAsInt(), price);
        for (String key : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact", "remark", "tip"}) {
            o.fields.put(key, r.s(key));
        }
        return ok(obj("id", o.id, "integral", r.user.integral));
    }

    private static Object duplicate(Req r) {
        if (r.s("num").isEmpty()) {
            return fail("订单号不能为空");
        }
        for (State.Order o : ownOrders(r.user)) {
            if (o.num.equals(r.s("num")) && o.status == 1) {
                return fail("已存在该记录");
            }
        }
        return null;
    }

    private static State.Order create(Req r, int pid, int kind, String name, String img, int amount, double paid) {
        State.Order o = new State.Order();
        o.id = ++state.orderSeq;
        o.user = r.user;
        o.pid = pid;
        o.kind = kind;
        o.typeId = r.i("typeId", 0);
        o.type = r.i("type", 1);
        o.num = r.s("num");
        o.name = name;
        o.img = img;
        o.amount = amount;
        o.paid = paid;
        o.created = now();
        o.end = o.created + catalog.number("orderHours") * 3600_000L;
        o.status = 1;
        o.draws = catalog.number("drawsPerOrder");
        for (State.Order other : state.orders) {
            if (other.user == r.user && other.pid == pid && other.kind == kind) {
                o.round++;
            }
        }
        o.round++;
        state.orders.add(o);
        running(o);
        return o;
    }

    private static Object fragmentOrder(Req r) {
        State.Order o = own(r);
        if (o == null || o.kind != 2) {
            return fail("订单不存在");
        }
        return ok(obj("account", o.fields.get("account"), "num", o.num));
    }

    private static Object orderById(Req r) {
        State.Order o = own(r);
        if (o == null || o.kind == 2) {
            return fail("订单不存在");
        }
        return ok(obj("pid", o.pid, "typeId", o.typeId, "amount", o.amount,
                "gameType", number(o.fields.get("gameType")), "loginType", number(o.fields.get("loginType")),
                "platform", number(o.fields.get("platform")), "serviceArea", o.fields.get("serviceArea"),
                "gameId", o.fields.get("gameId"), "contact", o.fields.get("contact"), "remark", o.fields.get("remark"),
                "num", o.num));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The account (type 1 QQ, 2 WeChat, 3 Alipay) a prize is paid to. */
    private static Object updateFragmentOrder(Req r) {
        State.Order o = own(r);
        if (o == null) {
            return fail("订单不存在");
        }
        if (r.s("account").isEmpty()) {
            return fail("请输入账号");
        }
        o.type = r.i("type", o.type);
        o.fields.put("account", r.s("account"));
        return ok("修改成功");
    }

    private static Object exchangeList(Req r) {
        List<Object> list = new ArrayList<>();
        List<State.Order> orders = ownOrders(r.user);
        for (int i = orders.size() - 1; i >= 0; i--) {
            State.Order o = orders.get(i);
            if (o.kind == 4) {
                continue;
            }
            list.add(obj("id", o.id, "pid", o.pid, "name", o.name, "img", o.img, "type", o.kind, "num", o.round, "ranking", o.ranking,
                    "status", o.status, "countDown", Math.max(0, o.end - now()), "canTakeCount", o.draws,
                    "canTake", o.status == 1 && o.draws > 0, "hasDrawCount", o.draws > 0));
        }
        return ok(obj("list", list));
    }

    private static Object hasDrawChance(Req r) {
        return ok(drawable(r.user, -1) != null);
    }

    private static Object receivingOrder(Req r) {
        State.Order o = own(r);
        if (o == null) {
            return fail("订单不存在");
        }
        running(o);
        return ok(obj("orderInfo", obj("id", o.id, "num", o.num, "account", o.fields.getOrDefault("account", "")),
                "status", o.status, "type", o.type, "screenshot", o.status == 6 ? AppServer.url + "img/award" + o.id + "-9e9e9e.png" : ""));
    }

    /** The user confirms a won prize (status 4 -> 5). */
    private static Object confirmOrder(Req r) {
        State.Order o = own(r);
        if (o == null) {
            return fail("订单不存在");
        }
        running(o);
        if (o.status != 4) {
            return fail("订单状态有误");
        }
        o.status = 5;
        o.confirmed = now();
        return ok("确认成功");
    }

    /** The user's bidding orders (won bids received). */
    private static Object orderList(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Order o : ownOrders(r.user)) {
            if (o.kind != 4) {
                continue;
            }
            list.add(obj("id", o.id, "typeId", o.typeId, "num", o.num, "name", o.name, "img", o.img,
                    "status", o.status, "canSprint", o.status == 1));
        }
        return ok(obj("list", list));
    }

    // ---- puzzle fragments: each order brings draw chances, a draw gives one of the nine fragments of its product

    private static int[] fragments(State.User u, int pid) {
        int[] f = u.fragments.get(pid);
        if (f == null) {
            f = new int[9];
            u.fragments.put(pid, f);
        }
        return f;
    }

    private static boolean fragmentsExpired(State.User u, int pid) {
        Long end = u.fragmentEnd.get(pid);
        return end != null && now() >= end;
    }

    private static Object lastExchangeFragment(Req r) {
        int pid = r.user.lastFragmentPid;
        Long end = r.user.fragmentEnd.get(pid);
        if (end == null || now() >= end) {
            return ok(null);
        }
        return ok(obj("countDown", end - now(), "pid", pid));
    }

    private static Object lastDrawInfo(Req r) {
        State.Order o = drawable(r.user, -1);
        if (o == null) {
            return ok(null);
        }
        return ok(obj("type", o.kind, "img", o.img, "pid", o.pid, "queueId", o.id));
    }

    private static Object fragmentRecord(Req r) {
        List<Map<String, Object>> list = r.user.fragmentRecords.get(r.i("pid", -1));
        return ok(obj("list", list == null ? new ArrayList<>() : list));
    }

    private static Object exchangeFragment(Req r) {
        int pid = r.i("pid", -1);
        JsonObject product = catalog.product(pid);
        if (product == null) {
            return fail("商品不存在");
        }
        int[] f = fragmentsExpired(r.user, pid) ? new int[9] : fragments(r.user, pid);
        Map<String, Object> map = obj();
        for (int i = 0; i < 9; i++) {
            map.put(String.valueOf(i + 1), f[i]);
        }
        return ok(obj("name", product.get("name").getAsString(), "fragments", map));
    }

    private static Object drawCount(Req r) {
        int count = 0;
        for (State.Order o : ownOrders(r.user)) {
            if (o.pid == r.i("pid", -1) && o.status == 1) {
                count += o.draws;
            }
        }
        return ok(obj("count", count));
    }

    private static Object lastQueueInfo(Req r) {
        State.Order found = null;
        for (State.Order o : ownOrders(r.user)) {
            if (o.pid == r.i("pid", -1) && o.status == 1) {
                found = o;
            }
        }
        return ok(found == null ? null : obj("id", found.id, "num", found.num));
    }

    /**
     * Uses one draw chance of the product's running order for a random fragment 1..9; the order's last chance also
     * gives the user a sprint card. Collecting all nine within
     * fragmentDays wins the order (exchange = true, status 4); after the deadline the collection is void
     * (fragmentTimeOut, no chance used) and starts again.
     */
    private static Object drawFragment(Req r) {
        State.User u = r.user;
        int pid = r.i("pid", -1);
        State.Order o = drawable(u, pid);
        if (o == null) {
            return fail("没有抽奖机会了");
        }
        if (fragmentsExpired(u, pid)) {
            u.outTimeFragments.add(0, outTime(pid, u.fragmentEnd.get(pid)));
            u.fragments.remove(pid);
            u.fragmentEnd.remove(pid);
            return ok(obj("fragmentTimeOut", true, "exchange", false, "fragments", new int[0], "hasSpringCard", false));
        }
        if (!u.fragmentEnd.containsKey(pid)) {
            u.fragmentEnd.put(pid, now() + catalog.number("fragmentDays") * 86400_000L);
        }
        o.draws--;
        int n = 1 + state.random.nextInt(9);
        int[] f = fragments(u, pid);
        f[n - 1]++;
        record(u, pid, "拼图碎片" + n);
        boolean card = o.draws == 0;
        if (card) {
            u.sprintCards++;
            record(u, pid, "冲刺卡");
        }
        u.lastFragmentPid = pid;
        boolean all = true;
        for (int c : f) {
            all &= c > 0;
        }
        if (all) {
            for (int i = 0; i < 9; i++) {
                f[i]--;
            }
            u.fragmentEnd.remove(pid);
            o.status = 4;
            record(u, pid, "集齐碎片：" + o.name);
        }
        return ok(obj("fragmentTimeOut", false, "exchange", all, "fragments", new int[]{n}, "hasSpringCard", card));
    }

    /** Collections whose deadline passed: those already restarted, then those not drawn on since. */
    private static Object outTimeFragments(Req r) {
        List<Object> list = new ArrayList<>(r.user.outTimeFragments);
        for (Map.Entry<Integer, Long> e : r.user.fragmentEnd.entrySet()) {
            if (now() >= e.getValue()) {
                list.add(outTime(e.getKey(), e.getValue()));
            }
        }
        return ok(obj("list", list));
    }

    private static Map<String, Object> outTime(int pid, long end) {
        JsonObject p = catalog.product(pid);
        return obj("pid", pid, "name", p.get("name").getAsString() + "碎片", "img", p.get("img").getAsString(),
                "outDate", AppServer.time(end), "status", 2);
    }

    private static void record(State.User u, int pid, String name) {
        List<Map<String, Object>> list = u.fragmentRecords.get(pid);
        if (list == null) {
            list = new ArrayList<>();
            u.fragmentRecords.put(pid, list);
        }
        list.add(0, obj("name", name, "createTime", AppServer.time(now())));
    }

    // ---- ranking, help, prizes

    /** A running order the user has not been reminded of, or that was overtaken since the last reminder. */
    private static Object towerPop(Req r) {
        for (State.Order o : ownOrders(r.user)) {
            if (o.status == 1 && (o.poppedAt == 0 || o.ranking > o.poppedAt)) {
                o.poppedAt = o.ranking;
                return ok(obj("id", o.id, "pid", o.pid, "img", o.img, "name", o.name, "position", o.ranking));
            }
        }
        return ok(null);
    }

    /** The running orders of the order's queue (same product and kind), ranked: the user's own row is "我". */
    private static Object jumpRanking(Req r) {
        State.Order o = own(r);
        if (o == null) {
            return fail("排队不存在");
        }
        List<Object> list = new ArrayList<>();
        if (running(o)) {
            List<State.Order> queue = state.queue(o);
            for (State.Order other : queue) {
                running(other);
            }
            queue.sort((a, b) -> Integer.compare(a.ranking, b.ranking));
            for (State.Order other : queue) {
                list.add(obj("position", other.ranking, "name", other == o ? "我" : other.user.name, "img", other.user.img,
                        "count", other.floors, "online", other.user == r.user));
            }
        }
        return ok(obj("list", list));
    }

    /** 垒楼: one more floor for a running order. */
    private static Object addJump(Req r) {
        State.Order o = own(r);
        if (o == null || !running(o)) {
            return fail("该排队已结束");
        }
        o.floors++;
        return ok(null);
    }

    /** A sprint card puts a running order at the top of its queue. */
    private static Object useSprintCard(Req r) {
        State.Order o = own(r);
        if (o == null || !running(o)) {
            return fail("该排队已结束");
        }
        if (r.user.sprintCards <= 0) {
            return fail("没有冲刺卡了");
        }
        r.user.sprintCards--;
        for (State.Order other : state.queue(o)) {
            if (other != o) {
                o.floors = Math.max(o.floors, other.floors + 1);
            }
        }
        return ok(null);
    }

    /** Who asks for help: the order's owner. */
    private static Object helpInfo(Req r) {
        State.Order o = state.order(r.i("id", -1));
        if (o == null) {
            return fail("助力信息不存在");
        }
        return ok(obj("name", o.user.name, "imgUrl", o.user.img));
    }

    /** Another user helps a running order once: its owner gets one more draw chance. */
    private static Object friendHelp(Req r) {
        State.Order o = state.order(r.i("id", -1));
        if (o == null) {
            return fail("助力信息不存在");
        }
        if (o.user == r.user) {
            return fail("不能给自己助力哦");
        }
        if (!running(o)) {
            return fail("该活动已结束");
        }
        if (!o.helpers.add(r.user.uid)) {
            return fail("您已经助力过了");
        }
        o.draws++;
        return ok("助力成功");
    }

    private static Object helpList(Req r) {
        State.Order o = own(r);
        List<Object> list = new ArrayList<>();
        if (o != null) {
            for (String uid : o.helpers) {
                State.User u = state.users.get(uid);
                if (u != null) {
                    list.add(obj("name", u.name, "img", u.img));
                }
            }
        }
        return ok(obj("list", list));
    }

    private static Object randomProduct(Req r) {
        JsonArray products = catalog.array("products");
        return ok(obj("product", products.get(state.random.nextInt(products.size()))));
    }

    /**
     * Critical-hit prize: a product (the pid's, else the top one) to claim within hitHours; one at a time. Its count is
     * the friends who bound the user's invite code since.
     */
    private static Object addHitRecord(Req r) {
        if (r.user.hit != null && now() < r.user.hitEnd) {
            return hitRecord(r);
        }
        JsonObject p = catalog.productOrTop(r.i("pid", 0));
        r.user.hitEnd = now() + catalog.number("hitHours") * 3600_000L;
        r.user.hitInvitees = r.user.invitees.size();
        r.user.hit = obj("id", ++state.hitSeq, "name", p.get("name").getAsString(), "img", p.get("img").getAsString(),
                "typeId", p.get("typeId").getAsInt(), "count", 0, "countDown", 0, "status", 1, "pid", p.get("pid").getAsInt());
        return hitRecord(r);
    }

    /** Claims the waiting critical-hit prize for a game account: an order of its product (type 5, free), won. */
    private static Object receiveHit(Req r) {
        if (r.user.hit == null || now() >= r.user.hitEnd || r.i("id", -1) != (int) r.user.hit.get("id")) {
            return fail("奖品不存在或已过期");
        }
        if (r.s("gameId").isEmpty()) {
            return fail("请输入游戏ID/名称");
        }
        JsonObject product = catalog.product((int) r.user.hit.get("pid"));
        State.Order o = create(r, product.get("pid").getAsInt(), 1, product.get("name").getAsString(),
                product.get("img").getAsString(), product.get("amount").getAsInt(), 0);
        o.num = String.format("BJ%08d", o.id);
        o.type = 5;
        o.status = 4;
        o.draws = 0;
        for (String key : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact"}) {
            o.fields.put(key, r.s(key));
        }
        r.user.hit = null;
        return ok(obj("id", o.id));
    }

    /** resultCode 0 = no prize waiting. */
    private static Object hitRecord(Req r) {
        if (r.user.hit == null || now() >= r.user.hitEnd) {
            r.user.hit = null;
            return fail("暂无记录");
        }
        r.user.hit.put("countDown", (int) (r.user.hitEnd - now()));
        r.user.hit.put("count", r.user.invitees.size() - r.user.hitInvitees);
        return ok(r.user.hit);
    }
}
