package com.pritania.entity;

/**
 * How many fragment draws the user has left for a product.
 */
public class DrawCountBean {
    /**
     * Draws left, not draws made; 0 means none remain.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
