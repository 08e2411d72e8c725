/*
 * Keeps each user's game state in SPUtils under keys built from a name and a uid, with today's
 * yyyyMMdd date added for counts and flags that start over daily. Quiz energy refills lazily: only
 * a count and a start time are stored, and each read adds one point per full 15-minute period.
 * One-line energy adds its daily gift of 5 on read until addGameEnergy folds it in and marks the
 * day. Passed one-line levels are the bits of one int.
 */
package com.pritania.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.model.bean.UserCard;
import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * Per-user game state: quiz and one-line energy, the daily tasks of the "mine" tab and the card
 * collecting (card, daily card tasks). Methods without a uid use the logged-in user.
 */
public class UserInfo {

    private static final String ANSWER_ENERGY = "answer_energy";//答题体力
    static final String ANSWER_ENERGY_TIME = "answer_energy_time";//答题体力恢复计时的起点
    private static final String GAME_ENERGY = "game_energy";//一笔画体力
    static final String GAME_ENERGY_DAY = "game_energy_day";//一笔画最近赠送体力的日期
    private static final String ONE_LINE_PASSED = "one_line_passed";//一笔画已通过的关卡
    private static final String GAME_ENERGY_TIMES = "game_energy_times";//一笔画每日领取体力次数
    private static final String MINE_VIDEO_TIMES = "mine_video_times";//看一次视频
    private static final String MINE_VIDEO_REWARD = "mine_video_reward";
    private static final String MINE_VIDEOS_TIMES = "mine_videos_times";//看10个视频
    private static final String MINE_VIDEOS_REWARD = "mine_videos_reward";
    private static final String MINE_SIGN_INS_REWARD = "mine_sign_ins_reward";//转三次转盘
    private static final String CARD = "card";//集卡
    private static final String CARD_SIGN_REWARD = "card_sign_reward";
    private static final String CARD_SHARE = "card_share";
    private static final String CARD_SHARE_REWARD = "card_share_reward";
    private static final String CARD_VIDEO_TIMES = "card_video_times";
    private static final String CARD_VIDEO_REWARD = "card_video_reward";

    /**
     * Energy cap of the quiz; a new user starts full.
     */
    private static final int MAX_ANSWER_ENERGY = 5;
    /**
     * 15 × 60 × 1000 ms = 900000 ms, the time for one quiz energy point.
     */
    private static final long ANSWER_ENERGY_PERIOD = 15 * 60 * 1000L;
    private static final int DAILY_GAME_ENERGY = 5;

    private static Gson mGson = new Gson();

    /**
     * No date in the key, so the value lasts across days.
     */
    private static String userKey(String name, String uid) {
        return StringUtil.append(name, uid);
    }

    /**
     * Key of the logged-in user for today, so the value starts over each day.
     */
    private static String dayKey(String name) {
        return StringUtil.append(name, SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
    }

    private static int getInt(String key) {
        // A key never written reads 0, so each new day's counters start at zero.
        return (int) SPUtils.get(key, 0);
    }

    private static void addInt(String key) {
        SPUtils.put(key, getInt(key) + 1);
    }

    private static boolean getFlag(String key) {
        // A missing flag reads false, so each new day's rewards start unclaimed.
        return (boolean) SPUtils.get(key, false);
    }

    // 答题体力
    /**
     * Below the cap, one comes back every 15 minutes since the stored time.
     */
    public static int getAnswerEnergy(String uid) {
        // A missing value defaults to the cap; at or above the cap no time is counted.
        int energy = (int) SPUtils.get(userKey(ANSWER_ENERGY, uid), MAX_ANSWER_ENERGY);
        if (energy >= MAX_ANSWER_ENERGY) {
            return energy;
        }
        long since = (long) SPUtils.get(userKey(ANSWER_ENERGY_TIME, uid), 0L);
        // Example: stored 2 with the clock started 40 minutes ago gives 2 + 40/15 = 4, because
        // integer division drops the 10 minutes of the unfinished period. After 50 minutes, 2 + 3
        // = 5 reaches the cap.
        return (int) Math.min(MAX_ANSWER_ENERGY, energy + (System.currentTimeMillis() - since) / ANSWER_ENERGY_PERIOD);
    }

    /**
     * Stores the energy; the refill clock keeps the part of a period already run, or starts now at the cap.
     */
    private static void setAnswerEnergy(String uid, int energy) {
        // The old stored value must be read before it is overwritten below, because the clock
        // shift depends on how many points the refill has added.
        int stored = (int) SPUtils.get(userKey(ANSWER_ENERGY, uid), MAX_ANSWER_ENERGY);
        int now = getAnswerEnergy(uid);
        // Continuing the example, with 2 stored and 4 now, the clock moves 2 × 15 minutes ahead to
        // 10 minutes ago, so the partial period still counts toward the next point. If the refill
        // has reached the cap, the clock restarts at the current time.
        long since = now >= MAX_ANSWER_ENERGY ? System.currentTimeMillis()
                : (long) SPUtils.get(userKey(ANSWER_ENERGY_TIME, uid), 0L) + (now - stored) * ANSWER_ENERGY_PERIOD;
        SPUtils.put(userKey(ANSWER_ENERGY_TIME, uid), since);
        // If the new value is below the cap, reads refill it from the clock just saved; if it is
        // at or above the cap, it stays as stored.
        SPUtils.put(userKey(ANSWER_ENERGY, uid), energy);
    }

    public static void subAnswerEnergy(String uid) {
        // Spends one point of the refilled amount, not of the stored one.
        setAnswerEnergy(uid, getAnswerEnergy(uid) - 1);
    }

    public static void addAnswerEnergy(String uid, int energy) {
        // The sum is not capped, so energy can be stored above 5, and no refill runs there.
        setAnswerEnergy(uid, getAnswerEnergy(uid) + energy);
    }

    /**
     * Bought with coins: fills the energy up to the cap.
     */
    public static void updateAnswerEnergy(String uid) {
        setAnswerEnergy(uid, MAX_ANSWER_ENERGY);
    }

    // 一笔画体力
    /**
     * The energy left plus today's gift of 5 while it is not yet given.
     */
    public static int getGameEnergy(String uid) {
        int energy = (int) SPUtils.get(userKey(GAME_ENERGY, uid), 0);
        // The day is compared as a yyyyMMdd string. For example, 3 stored with no gift marked
        // today reads as 8.
        return today().equals(SPUtils.get(userKey(GAME_ENERGY_DAY, uid), "")) ? energy : energy + DAILY_GAME_ENERGY;
    }

    public static void addGameEnergy(String uid, int energy) {
        // Writing the value read, gift included, before marking today keeps the gift from being
        // lost or counted twice.
        SPUtils.put(userKey(GAME_ENERGY, uid), getGameEnergy(uid) + energy);
        SPUtils.put(userKey(GAME_ENERGY_DAY, uid), today());
    }

    private static String today() {
        return DateUtil.format("yyyyMMdd", new Date());
    }

    // 一笔画关卡
    public static boolean isOneLinePassed(String uid, int level) {
        // Level n is bit n of one int, so level must be 0 to 31. For example, passing levels 0 and
        // 2 stores 5.
        return ((int) SPUtils.get(userKey(ONE_LINE_PASSED, uid), 0) & 1 << level) != 0;
    }

    public static void passOneLine(String uid, int level) {
        // OR sets the bit, so passing a level again changes nothing.
        SPUtils.put(userKey(ONE_LINE_PASSED, uid), (int) SPUtils.get(userKey(ONE_LINE_PASSED, uid), 0) | 1 << level);
    }

    /**
     * How often energy was granted today.
     */
    public static int getGameEnergyTimes(String uid) {
        // Keyed by uid and today's date, so the count starts at 0 each day.
        return getInt(StringUtil.append(GAME_ENERGY_TIMES, uid, DateUtil.format("yyyyMMdd", new Date())));
    }

    public static void addGetGameEnergyTimes(String uid) {
        addInt(StringUtil.append(GAME_ENERGY_TIMES, uid, DateUtil.format("yyyyMMdd", new Date())));
    }

    /**
     * After the one-line prize was exchanged the logged-in user's energy and levels start over.
     */
    public static void clearOneLone() {
        // The daily grant count is kept. Removing the gift day makes today's gift of 5 available
        // again.
        String uid = SpUser.getUserInfo().getUid();
        SPUtils.remove(userKey(GAME_ENERGY, uid));
        SPUtils.remove(userKey(GAME_ENERGY_DAY, uid));
        SPUtils.remove(userKey(ONE_LINE_PASSED, uid));
    }

    // 我的-每日任务：看一次视频
    public static int getMineVideoTimes() {
        // Each daily task keeps a count and a claimed flag under dayKey, so both reset the next
        // day.
        return getInt(dayKey(MINE_VIDEO_TIMES));
    }

    public static void addMineVideoTimes() {
        addInt(dayKey(MINE_VIDEO_TIMES));
    }

    public static boolean isRewardMineVideo() {
        return getFlag(dayKey(MINE_VIDEO_REWARD));
    }

    public static void rewardMineVideo() {
        SPUtils.put(dayKey(MINE_VIDEO_REWARD), true);
    }

    // 我的-每日任务：看10个视频
    public static int getMineVideosTimes() {
        return getInt(dayKey(MINE_VIDEOS_TIMES));
    }

    public static void addMineVideosTimes() {
        addInt(dayKey(MINE_VIDEOS_TIMES));
    }

    public static boolean isRewardMineVideos() {
        return getFlag(dayKey(MINE_VIDEOS_REWARD));
    }

    public static void rewardMineVideos() {
        SPUtils.put(dayKey(MINE_VIDEOS_REWARD), true);
    }

    // 我的-每日任务：转三次转盘
    public static boolean isRewardMineSignIns() {
        return getFlag(dayKey(MINE_SIGN_INS_REWARD));
    }

    public static void rewardMineSignIns() {
        SPUtils.put(dayKey(MINE_SIGN_INS_REWARD), true);
    }

    // 集卡
    /**
     * Null until a gift pack was chosen.
     */
    public static UserCard getCard() {
        // Kept per user but not per day, unlike the card tasks below.
        String json = (String) SPUtils.get(userKey(CARD, SpUser.getUserInfo().getUid()), "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, UserCard.class);
        }
        return null;
    }

    public static void setCard(UserCard card) {
        SPUtils.put(userKey(CARD, SpUser.getUserInfo().getUid()), mGson.toJson(card));
    }

    public static void removeCard() {
        SPUtils.remove(userKey(CARD, SpUser.getUserInfo().getUid()));
    }

    // 集卡-每日任务：签到
    public static boolean isRewardCardSign() {
        return getFlag(dayKey(CARD_SIGN_REWARD));
    }

    public static void rewardCardSign() {
        SPUtils.put(dayKey(CARD_SIGN_REWARD), true);
    }

    // 集卡-每日任务：分享
    public static boolean isCardShard() {
        // Doing the share and claiming its reward are separate flags, so the reward can be shown
        // as claimable once the share is done.
        return getFlag(dayKey(CARD_SHARE));
    }

    public static void shareCard() {
        SPUtils.put(dayKey(CARD_SHARE), true);
    }

    public static boolean isRewardCardShare() {
        return getFlag(dayKey(CARD_SHARE_REWARD));
    }

    public static void rewardCardShare() {
        SPUtils.put(dayKey(CARD_SHARE_REWARD), true);
    }

    // 集卡-每日任务：看两次视频
    public static int getCardVideoTimes() {
        return getInt(dayKey(CARD_VIDEO_TIMES));
    }

    public static void addCardVideoTimes() {
        addInt(dayKey(CARD_VIDEO_TIMES));
    }

    public static boolean isRewardCardVideo() {
        return getFlag(dayKey(CARD_VIDEO_REWARD));
    }

    public static void rewardCardVideo() {
        SPUtils.put(dayKey(CARD_VIDEO_REWARD), true);
    }
}
