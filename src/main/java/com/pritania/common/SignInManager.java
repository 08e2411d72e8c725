/*
 * Stores daily sign-in state and per-user daily counters in SPUtils. Every key ends with today's
 * date as yyyyMMdd, so each new day reads fresh keys that default to false or 0. The video
 * counters and status values also put the logged-in uid into the key through StringUtil.append, so
 * users on one device keep separate values. Those methods return 0 or do nothing when
 * SpUser.checkLogin() is false, while isSignIn and signIn need no login and use the
 * Activity-taking SPUtils overloads.
 */
package com.pritania.common;

import android.app.Activity;

import com.pritania.cache.user.SpUser;
import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SignInManager {

    private volatile static SignInManager _instance;

    private SignInManager() {
    }

    public static SignInManager getInstance() {
        if (_instance == null) {
            synchronized (SignInManager.class) {
                if (_instance == null) {
                    _instance = new SignInManager();
                }
            }
        }
        return _instance;
    }

    public boolean isSignIn(Activity activity) {
        return (boolean) SPUtils.get(activity, "signIn" + DateUtil.format("yyyyMMdd", new Date()), false);
    }

    /**
     * Returns true only for the first call on a given day, which also sets the flag; later calls
     * that day return false without writing.
     */
    public boolean signIn(Activity activity) {
        String date = DateUtil.format("yyyyMMdd", new Date());
        if ((boolean) SPUtils.get(activity, "signIn" + date, false)) {
            return false;
        } else {
            SPUtils.put(activity, "signIn" + date, true);
            return true;
        }
    }

    public int getSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        // The key combines prefix, uid and date, so this count belongs to one user on one day.
        String key = StringUtil.append("videos_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        return times;
    }

    /**
     * Without a login nothing is stored, so these calls are not counted later.
     */
    public void addSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("videos_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        SPUtils.put(key, ++times);
    }

    /**
     * Separate from getSignInVideosTimes because it uses its own key prefix.
     */
    public int getSupSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        String key = StringUtil.append("videos_sup_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        return times;
    }

    public void addSupSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("videos_sup_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        SPUtils.put(key, ++times);
    }

    /**
     * The value is an int status that defaults to 0, and the setter overwrites it rather than
     * incrementing.
     */
    public int getStatusReceive7Days() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        String key = StringUtil.append("get_status_receive_7days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        return times;
    }

    public void setStatusReceive7Days(int status) {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("get_status_receive_7days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.put(key, status);
    }

    /**
     * Mirrors the 7-day status under its own key prefix, so the two statuses never share a value.
     */
    public int getStatusReceive6Days() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        String key = StringUtil.append("get_status_receive_6days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        return times;
    }

    public void setStatusReceive6Days(int status) {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("get_status_receive_6days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        SPUtils.put(key, status);
    }
}
