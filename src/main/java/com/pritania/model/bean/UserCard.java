package com.pritania.model.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's card collecting, kept on the device: the chosen gift pack, the count of each of the 9 fragments,
 * the charge progress (percent) and when the collecting ends.
 */
public class UserCard {
    /**
     * A collecting runs this long from init().
     */
    private static final long DURATION = 7L * 24 * 60 * 60 * 1000;

    private CardBean.Data prod;
    private List<Integer> cards;
    private float progress;
    private Date expireDate;

    /**
     * Starts a new collecting: no fragments, no charge, ending DURATION from now.
     */
    public void init() {
        // A fresh list of nine zeros, where index i holds the count of fragment i. Any list given
        // to setCards() should keep nine slots.
        cards = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            cards.add(0);
        }
        progress = 0;
        // DURATION is 604,800,000 ms, so the collecting ends exactly seven days after this call.
        // Calling init() again restarts the clock.
        expireDate = new Date(System.currentTimeMillis() + DURATION);
    }

    /**
     * The number of fragments collected, all kinds together.
     */
    public int getCount() {
        // cards must first be set by init() or setCards(); right after init() this returns 0.
        int count = 0;
        for (int c : cards) {
            count += c;
        }
        return count;
    }

    public CardBean.Data getProd() {
        return prod;
    }

    public void setProd(CardBean.Data prod) {
        this.prod = prod;
    }

    public List<Integer> getCards() {
        return cards;
    }

    public void setCards(List<Integer> cards) {
        this.cards = cards;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
