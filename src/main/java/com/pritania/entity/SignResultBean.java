package com.pritania.entity;

/**
 * Reply of a (make-up) sign: getIntegral coins and activity points given, integral the coins after it.
 */
public class SignResultBean {
    /**
     * The field is named getIntegral, so its getter is getGetIntegral. getIntegral() returns the
     * other field, integral.
     */
    private int getIntegral;
    private int activity;
    /**
     * A double, while the amount given is an int.
     */
    private double integral;

    public int getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(int getIntegral) {
        this.getIntegral = getIntegral;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }
}
