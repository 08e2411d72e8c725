// Stands in for the app's server: its in-memory state (users, tokens, orders and the rest), dropped by
// AppServer.reset().
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class State {
    final Map<String, User> users = new LinkedHashMap<>();      // uid -> user
    final Map<String, User> logins = new HashMap<>();           // "type:platform id" -> user (type 3: device id)
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, User> inviteCodes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<Integer, Integer> snapUpAll = new HashMap<>();    // snap-up item id -> draws by everyone
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> customer = new HashMap<>();   // "uid:0" questions, "uid:1" conversation
    final Map<Integer, Bid> bids = new HashMap<>();            // bidding product pid -> highest bid of its round
    final List<Bid> wins = new ArrayList<>();                   // bids that were highest at a draw
    final Random random = new Random(7);
    int userSeq;
    int orderSeq;
    int hitSeq;
    Map<String, Object> version;                                // a release published after data.json's
    int bidSeq;
    JsonObject newUser;                                         // start balance of new accounts (null: data.json's)

    User user(String token) {
        return token == null ? null : tokens.get(token);
    }

    Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** The running orders of the same product and kind as o, o included. */
    List<Order> queue(Order o) {
        List<Order> list = new ArrayList<>();
        for (Order other : orders) {
            if (other.pid == o.pid && other.kind == o.kind && other.status == 1) {
                list.add(other);
            }
        }
        return list;
    }

    static final class User {
        String uid;
        String name;
        String img;
        String regTime;
        String inviteCode;
        double integral;
        double earned;
        int activity;
        final Set<String> devices = new HashSet<>();       // device ids it logged in from
        // 7-day sign-in: days signed in the current week and the day of the last one
        int signDays;
        LocalDate lastSign;
        boolean sixHasExchange;                             // the day-6 voucher (60 点券) was exchanged
        // newcomer welfare: -1 not claimed, 0 running until newcomerEnd, 1 over
        int newcomer = -1;
        long newcomerEnd;
        final Set<String> codesUsed = new HashSet<>();
        User inviter;
        final List<User> invitees = new ArrayList<>();
        int inviteesSeen;
        final Set<Integer> collects = new HashSet<>();
        // puzzle fragments per product: counts of fragments 1..9, the collection deadline and the draw records
        final Map<Integer, int[]> fragments = new HashMap<>();
        final Map<Integer, Long> fragmentEnd = new HashMap<>();
        final Map<Integer, List<Map<String, Object>>> fragmentRecords = new HashMap<>();
        int lastFragmentPid;
        // critical-hit prize record (GetHitBean fields), its deadline and the invitees the user had when it was won
        Map<String, Object> hit;
        long hitEnd;
        int hitInvitees;
        // snap-up draws per item, and draws used on snapUpDay
        final Map<Integer, Integer> snapUpDraws = new HashMap<>();
        LocalDate snapUpDay;
        int snapUpUsed;
        // names of the products on which the user's bid was outbid, until the bidding screen is opened
        final List<String> outbid = new ArrayList<>();
        // puzzle-fragment collections whose deadline passed (OutTimeFragmentBean items)
        final List<Map<String, Object>> outTimeFragments = new ArrayList<>();
        int sprintCards;                                    // won in draws, spent on rankings
        Map<String, Object> address;                       // default address (name, telephone, address)
    }

    /** A bid on a bidding product (its coins are held until it is outbid); a win once a draw passed it. */
    static final class Bid {
        int id;
        User user;
        int pid;
        int integral;
        long time;
        long drawn;         // the draw that won it
        boolean received;
    }

    /** An exchange (order) and its place in the product's ranking queue. */
    static final class Order {
        int id;
        User user;
        int pid;            // 1 for a voucher (点券) order, as the app calls it
        int kind;           // 1 goods, 2 voucher (cash prize), 3 newcomer welfare goods, 4 bidding win
        int typeId;         // as sent: 0 none, 2 next round of a queue, 3 newcomer welfare
        int type;           // exchange type as sent (1 full price, 3..7 earned elsewhere; voucher: account type)
        double paid;
        int amount;         // the product's price
        String num;
        String name;
        String img;
        final Map<String, String> fields = new HashMap<>();   // gameType, loginType, platform, serviceArea, gameId, contact, remark, account, tip
        long created;
        long end;
        long confirmed;
        int status;         // 1 running, 4 won and waiting for confirmation, 5 confirmed, 6 prize paid
                            // (bidding wins: 2 being checked)
        int ranking;
        int draws;          // fragment draw chances left
        int round;          // the user's n-th order of this product
        int floors;         // floors added (垒楼); more floors rank higher, then the earlier order
        int poppedAt;       // ranking at the last reminder (0: not reminded yet)
        final Set<String> helpers = new HashSet<>();
    }
}
