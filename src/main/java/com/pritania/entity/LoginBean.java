/*
 * Carries the login reply: the account's uid, registration time, name, telephone and token, plus
 * its coin and activity balances at login.
 */
package com.pritania.entity;

/**
 * Reply of app/appLogin.
 */
public class LoginBean {
    private String uid;
    private String regTime;
    private String name;
    private String telephone;
    private String token;
    /**
     * integral is the coin balance, kept as a double like ExchangeBean.integral.
     */
    private double integral;
    /**
     * activity is the activity-point count, an int like ActiveBean.activity.
     */
    private int activity;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
}
