/*
 * Holds a fragment draw reply: whether the fragment time ran out, whether an exchange happened,
 * the drawn fragment numbers and whether a spring card came with it.
 */
package com.pritania.entity;

/**
 * Result of one fragment draw (user_exchange/drawFragment).
 */
public class DrawResultBean {
    private boolean fragmentTimeOut;
    private boolean exchange;
    private int[] fragments;
    private boolean hasSpringCard;

    public boolean isFragmentTimeOut() {
        return fragmentTimeOut;
    }

    public void setFragmentTimeOut(boolean fragmentTimeOut) {
        this.fragmentTimeOut = fragmentTimeOut;
    }

    public boolean isExchange() {
        return exchange;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    /**
     * The getter returns the stored array itself, not a copy, so changes made by a caller show
     * here too.
     */
    public int[] getFragments() {
        return fragments;
    }

    public void setFragments(int[] fragments) {
        this.fragments = fragments;
    }

    public boolean isHasSpringCard() {
        return hasSpringCard;
    }

    public void setHasSpringCard(boolean hasSpringCard) {
        this.hasSpringCard = hasSpringCard;
    }
}
