/*
 * Computes random score awards and keeps score-related counters and records in SPUtils key-value
 * storage, shared through one lazily created instance. addRandomScore reads the current score from
 * SpScore and branches on SpAB.isA(). In the A branch the award shrinks as the score rises, and
 * below 6000 it also adds a share of the stored "rate". addRate grows that rate, and the other
 * methods keep a per-day ad counter, a counter and a flag with no date in their keys, and a
 * GetHitBean stored as JSON.
 */
package com.pritania.common;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.cache.ab_test.SpAB;
import com.pritania.entity.GetHitBean;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;
import java.util.Random;

public class ScoreManager {

    private Random random = new Random();
    private static Gson mGson = new Gson();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private volatile static ScoreManager _instance;

    private ScoreManager(){
    }

    public static ScoreManager getInstance() {
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Example: score 1500 with a stored rate of 100 gives 100 + nextInt(150) + 100/5, which is 120
     * to 269. A score of exactly 1000 still falls in the fixed 500 branch because that test uses
     * <=.
     */
    public int addRandomScore(Activity activity){
        double score = SpScore.getScore();
        int amount;
        if (SpAB.isA()) {
            if (score <= 1000) {
                amount = 500;
            } else if (score < 2000) {
                // The rate share is added only for scores below 6000, and the divisor grows with
                // the score band, so rate matters most early on.
                amount = (100 + random.nextInt(150)) + ((int) getRate(activity) / 5);
            } else if (score < 3000) {
                amount = (100 + random.nextInt(130)) + ((int) getRate(activity) / 13);
            } else if (score < 4000) {
                amount = (100 + random.nextInt(100)) + ((int) getRate(activity) / 13);
            } else if (score < 6000) {
                amount = (80 + random.nextInt(100)) + ((int) getRate(activity) / 15);
            } else if (score < 7000) {
                amount = 50 + random.nextInt(130);
            } else if (score < 7500) {
                amount = 40 + random.nextInt(120);
            } else if (score < 8000) {
                amount = 40 + random.nextInt(100);
            } else if (score < 8500) {
                amount = 40 + random.nextInt(80);
            } else if (score < 9000) {
                amount = 20 + random.nextInt(60);
            } else if (score < 9500) {
                amount = 10 + random.nextInt(50);
            } else {
                // Scores of 9500 and above get 10 to 39.
                amount = 10 + random.nextInt(30);
            }
        } else {
            // Outside group A the award ignores both score and rate and is always 200 to 299.
            amount = 200 + random.nextInt(100);
        }
        return amount;
    }

    public double getScore() {
        return SpScore.getScore();
    }

    public String getScoreStr(){
        return String.valueOf(getScore());
    }

    /**
     * The key ends with today's date as yyyyMMdd, so a new day reads a fresh key that defaults to
     * 0; earlier days' keys stay stored.
     */
    public long getTimes(Activity activity) {
        return (Long) SPUtils.get(activity, "ad_times" + DateUtil.format("yyyyMMdd", new Date()), 0L);
    }

    public void addTimes(Activity activity) {
        String tpStr = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        long value = (long) SPUtils.get(activity, tpStr, 0L);
        SPUtils.put(activity, tpStr, ++value);
    }

    /**
     * Unlike the ad counter, this key has no date, so the count carries over across days.
     */
    public long getCriticalTimes(Activity activity) {
        return (Long) SPUtils.get(activity, "critical_time", 0L);
    }

    public void addCriticalTimes(Activity activity) {
        String tpStr = "critical_time";
        long value = (long) SPUtils.get(activity, tpStr, 0L);
        SPUtils.put(activity, tpStr, ++value);
    }


    public void saveHitRecordBean(Activity activity, GetHitBean hitBean){
        SPUtils.put(activity,"get_hit_record_bean",mGson.toJson(hitBean));
    }

    /**
     * Returns an empty GetHitBean when nothing has been saved yet, so callers get a default object
     * instead of a parse of an empty string.
     */
    public GetHitBean getHitRecordBean(Activity activity){
        String hitRecordBeanStr = (String) SPUtils.get(activity, "get_hit_record_bean", "");
        if (!TextUtils.isEmpty(hitRecordBeanStr)){
            return mGson.fromJson(hitRecordBeanStr,GetHitBean.class);
        }
        return new GetHitBean();
    }

    public boolean hasHitRecord(Activity activity) {
        return (boolean) SPUtils.get(activity, "has_critical", false);
    }

    public void setHitRecord(Activity activity,boolean has_critical) {
        SPUtils.put(activity, "has_critical", has_critical);
    }

    /**
     * Resets only today's dated key; counters saved under earlier dates are left as they were.
     */
    public void clearTimes(Activity activity) {
        String tpStr = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        SPUtils.put(activity, tpStr, 0L);
    }

    public long getRate(Activity activity) {
        return (Long) SPUtils.get(activity, "rate", 0L);
    }

    /**
     * Returns the random increment of 5 to 24, not the new total. Example: stored 990 plus 20
     * saves 1000, and 995 plus 20 also saves 1000, yet both calls return 20.
     */
    public long addRate(Activity activity) {
        long value = (long) SPUtils.get(activity, "rate", 0L);
        long amount = 5 + random.nextInt(20);
        value += amount;
        // the stored rate is capped at 1000
        long realValue = value <= 1000 ? value : 1000L;
        SPUtils.put(activity, "rate", realValue);
        return amount;
    }

}
