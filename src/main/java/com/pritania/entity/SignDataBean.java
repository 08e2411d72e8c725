/*
 * Plain mutable record of a day count and three flags; nothing ties them together, so a caller
 * could set todaySign true while sign is 0. The two sign flags are read through get-prefixed
 * methods, and sixHasExchange through isSixHasExchange.
 */
package com.pritania.entity;

/**
 * Sign-in state (app/getNewSigns): days signed, signed today, a make-up sign pending.
 */
public class SignDataBean {
    private int sign;
    private boolean todaySign;
    private boolean supSign;
    private boolean sixHasExchange;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public boolean getTodaySign() {
        return todaySign;
    }

    public void setTodaySign(boolean todaySign) {
        this.todaySign = todaySign;
    }

    public boolean getSupSign() {
        return supSign;
    }

    public void setSupSign(boolean supSign) {
        this.supSign = supSign;
    }

    public boolean isSixHasExchange() {
        return sixHasExchange;
    }

    public void setSixHasExchange(boolean sixHasExchange) {
        this.sixHasExchange = sixHasExchange;
    }
}
