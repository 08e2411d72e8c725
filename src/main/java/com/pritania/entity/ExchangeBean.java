package com.pritania.entity;

/**
 * Reply of an exchange: the new ranking (queue) id and the user's coins after it.
 */
public class ExchangeBean {
    /**
     * The id of the new ranking entry.
     */
    private int id;
    /**
     * A double, so the coin balance can hold fractions.
     */
    private double integral;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }
}
