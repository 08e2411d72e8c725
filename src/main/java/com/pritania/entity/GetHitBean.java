/*
 * Holds a critical-hit prize: its id, name, image, type, count, time left and status, each behind
 * a plain getter and setter.
 */
package com.pritania.entity;

/**
 * The user's critical-hit prize (app/getHitRecord, app/addHitRecord); countDown in ms.
 */
public class GetHitBean {
    private int id;
    private String name;
    private String img;
    private int typeId;
    private int count;
    /**
     * countDown is an int of milliseconds, so it can hold at most 2,147,483,647 ms, about 24.8
     * days. LastExchangeFragmentBean and MyExchangeBean use long for the same kind of value.
     */
    private int countDown;
    private int status;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
