package com.pritania.entity;

/**
 * A high-price (or random clock-in) product offered as a prize.
 */
public class HighPriceBean {
    /**
     * Null until set, so check it before reading the product.
     */
    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
