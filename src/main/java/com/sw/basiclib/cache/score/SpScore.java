package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;

import java.math.BigDecimal;

/** 金币的sp缓存操作类 */
public class SpScore {
    private static final String SCORE = "SCORE";

    /**
     * Any number type the server beans carry (int, double ...) is stored as a double.
     */
    public static void saveScore(Number score) {
        // Kept as text, e.g. 5 is stored as "5.0"; an unset score reads as 0.
        SPUtils.put(SCORE, String.valueOf(score.doubleValue()));
    }

    public static double getScore() {
        return Double.parseDouble((String) SPUtils.get(SCORE, "0"));
    }

    /**
     * The score without trailing zeros, e.g. 100.0 gives "100" and 12.50 gives "12.5".
     */
    public static String getNoZeroScoreStr() {
        // toPlainString avoids exponent form: 100.0 stripped of zeros is 1E+2 and prints as "100".
        return BigDecimal.valueOf(getScore()).stripTrailingZeros().toPlainString();
    }
}
