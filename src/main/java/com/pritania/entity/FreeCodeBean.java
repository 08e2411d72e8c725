package com.pritania.entity;

/**
 * One free exchange code; show is true once its ad has been watched.
 */
public class FreeCodeBean {
    private String cardNum;
    /**
     * show and hasExchange are separate flags, both false until set.
     */
    private boolean show;
    private boolean hasExchange;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * Named getShow, not isShow, unlike isHasExchange.
     */
    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isHasExchange() {
        return hasExchange;
    }

    public void setHasExchange(boolean hasExchange) {
        this.hasExchange = hasExchange;
    }
}
