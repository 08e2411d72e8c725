/*
 * A plain id and title pair with getters and setters; when unset, id is 0 and title is null.
 */
package com.pritania.entity;

/**
 * A welfare category (tab).
 */
public class Type {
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
