/*
 * Keeps four separate boolean flags in shared preferences for onboarding guides, one key each for
 * the home page, the ranking list, the exchange split screen and its exchange entry. Each getter
 * reads false when its key was never written. Each getter and setter catches NumberFormatException
 * and prints the stack trace instead of passing it on, so a getter that hits it returns false.
 */
package com.pritania.cache.guide;

import com.sw.basiclib.utils.SPUtils;

/**
 * 新手引导缓存
 */
public class SpGuide {
    private static final String GUIDE_INDEX = "guide_index";//首页新手引导
    private static final String GUIDE_RANKING = "guide_ranking";//强杀排行新手引导
    private static final String GUIDE_EXCHANGE = "guide_exchange";//兑换瓜分新手引导
    private static final String GUIDE_EXCHANGE_BIDDING = "guide_exchange_bidding";//兑换瓜分-兑换入口新手引导

    //首页新手引导
    public static boolean isGuide() {
        // Starting at false lets a caught exception fall through to a false result.
        boolean isGuide = false;
        try {
            // The cast expects the key to hold a boolean; an absent key yields the false default.
            isGuide = (Boolean) SPUtils.get(GUIDE_INDEX, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isGuide;
    }

    /**
     * Writes the key that isGuide reads; the other three pairs follow the same pattern with their
     * own keys.
     */
    public static void setGuide(boolean isGuide) {
        try {
            SPUtils.put(GUIDE_INDEX, isGuide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //排行榜新手引导
    public static boolean isGuideRanking() {
        boolean isGuide = false;
        try {
            isGuide = (Boolean) SPUtils.get(GUIDE_RANKING, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isGuide;
    }

    public static void setGuideRanking(boolean isGuide) {
        try {
            SPUtils.put(GUIDE_RANKING, isGuide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //兑换瓜分新手引导
    public static boolean isGuideExchange() {
        boolean isGuide = false;
        try {
            isGuide = (Boolean) SPUtils.get(GUIDE_EXCHANGE, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isGuide;
    }

    public static void setGuideExchange(boolean isGuide) {
        try {
            SPUtils.put(GUIDE_EXCHANGE, isGuide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //兑换瓜分-兑换入口新手引导
    public static boolean isGuideExchangeBidding() {
        boolean isGuide = false;
        try {
            isGuide = (Boolean) SPUtils.get(GUIDE_EXCHANGE_BIDDING, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isGuide;
    }

    public static void setGuideExchangeBidding(boolean isGuide) {
        try {
            SPUtils.put(GUIDE_EXCHANGE_BIDDING, isGuide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
