package com.pritania.event;

/**
 * Starts the home guide; carries the price in coins of the first product.
 */
public class GuideEvent {
    /**
     * A price in whole coins, the same unit as Product.amount.
     */
    private final int itemOneCoin;

    public GuideEvent(int itemOneCoin) {
        this.itemOneCoin = itemOneCoin;
    }

    public int getItemOneCoin() {
        return itemOneCoin;
    }
}
