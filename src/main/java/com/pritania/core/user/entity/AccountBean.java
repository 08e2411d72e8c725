/*
 * Plain holder read from the account replies. integral is a double, so coins may carry fractions,
 * while activity and exchange count are whole numbers; unset fields stay at zero.
 */
package com.pritania.core.user.entity;

/**
 * What an account holds: coins, activity points and number of exchanges.
 */
public class AccountBean {
    private double integral;
    private int activity;
    private int exchangeCount;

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

    public int getExchangeCount() {
        return exchangeCount;
    }

    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }
}
