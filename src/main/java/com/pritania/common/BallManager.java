/*
 * Keeps each floating ball's status per user and per day through SPUtils, keyed by ball number,
 * logged-in uid and today's date; double-checked locking on the volatile field yields one shared
 * instance.
 */
package com.pritania.common;

import com.pritania.cache.user.SpUser;
import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 活跃度悬浮球状态：1-5 看视频球，6 签到球，7 分享球。
 * 状态 0 灰色（需先完成任务），1 点亮（可领取），2 已领取（消失）。
 * 按用户和日期保存，第二天重新为 0。
 */
public class BallManager {

    private volatile static BallManager _instance;

    private BallManager() {
    }

    public static BallManager getInstance() {
        if (_instance == null) {
            synchronized (BallManager.class) {
                if (_instance == null) {
                    _instance = new BallManager();
                }
            }
        }
        return _instance;
    }

    public int getBallStatus(int ball) {
        // Logged out, reads give 0 and saves are dropped, so getKey only runs while a user is
        // logged in.
        if (!SpUser.checkLogin()) {
            return 0;
        }
        // Nothing is stored yet under a new day's key, so the default 0 comes back; this is what
        // turns every ball grey again each day.
        return (int) SPUtils.get(getKey(ball), 0);
    }

    public void saveBallStatus(int ball, int status) {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(getKey(ball), status);
    }

    private String getKey(int ball) {
        // The date is taken on each call, so a status saved just before midnight is looked up
        // under a different key a moment later.
        return StringUtil.append("ball_status", ball, SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
    }
}
