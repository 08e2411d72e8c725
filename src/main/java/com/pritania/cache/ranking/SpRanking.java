/*
 * Stores ranking data in shared preferences, each under a fixed prefix plus a caller id: a restart
 * counter per user, a prize product kept as Gson JSON, and a boolean flag that only setPrize sets.
 */
package com.pritania.cache.ranking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.Product;
import com.sw.basiclib.utils.SPUtils;

public class SpRanking {

    private static Gson mGson = new Gson();
    private static final String RANKING_RESTART_TIME = "ranking_restart_time";
    private static final String RANKING_PRIZE_PRODUCT_INFO = "ranking_prize_product_info";
    // 记录前20登录领奖
    private static final String RANKING_20_PRIZE = "ranking_20_prize";

    public static void addTime(int userId) {
        try {
            // The key joins prefix and id as text, so user 12 uses "ranking_restart_time12"; a
            // stored 4 becomes 5.
            SPUtils.put(RANKING_RESTART_TIME + userId, getTime(userId) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTime(int userId) {
        return (int) SPUtils.get(RANKING_RESTART_TIME + userId, 0);
    }

    public static void resetTime(int userId) {
        try {
            // Writes 0 instead of removing the key; getTime returns 0 in both cases.
            SPUtils.put(RANKING_RESTART_TIME + userId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveRankingPrizeProduct(String key, Product product) {
        String json = mGson.toJson(product);
        SPUtils.put(RANKING_PRIZE_PRODUCT_INFO+key, json);
    }

    public static Product getRankingPrizeProduct(String key) {
        String json = (String) SPUtils.get(RANKING_PRIZE_PRODUCT_INFO+key, "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, Product.class);
        }
        // Returns null when nothing was saved under this key, so callers have to check the result
        // before use.
        return null;
    }

    public static void setPrize(String key){
        try {
            SPUtils.put(RANKING_20_PRIZE+key, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPrize(String key){
        // Stays false until setPrize is called with the same key, and nothing here resets it.
        return (boolean) SPUtils.get(RANKING_20_PRIZE+key, false);
    }

}
