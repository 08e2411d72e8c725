/*
 * Category bean from the getCardType request; CardComposeTabHelper makes one tab and one page per
 * entry, labelled with title.
 */
package com.pritania.core.card_compose.bean;

/**
 * A card-compose category (tab).
 */
public class CardComposeType {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
