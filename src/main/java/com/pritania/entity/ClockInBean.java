/*
 * Holds one clock-in skin with its id, name, url string and type_id, each with a plain getter and
 * setter.
 */
package com.pritania.entity;

/**
 * One of the ten limited skins of the ten-day clock-in.
 */
public class ClockInBean {
    private int id;
    private String name;
    private String url;
    private int type_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
