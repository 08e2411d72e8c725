/*
 * Describes one product as mutable fields behind plain getters and setters, with no checks on any
 * value. It implements Serializable, so a whole instance, including the client-side checked flag,
 * can go through Java serialization, for example as an Android Intent extra. No serialVersionUID
 * is declared, so the runtime computes one from the class layout. Adding, removing or retyping a
 * field therefore makes previously serialized instances unreadable.
 */
package com.pritania.entity;

import java.io.Serializable;

/**
 * A welfare product (skin or prize). amount is its price in coins, price in RMB; imgs holds detail
 * images; checked is the list selection and is not sent by the server.
 */
public class Product implements Serializable {
    private int pid;
    private int typeId;
    private String name;
    private String img;
    /**
     * A single string rather than a list; any splitting into separate images is left to readers.
     */
    private String imgs;
    private int amount;
    /**
     * An int, so only whole units fit.
     */
    private int price;
    private boolean hot;
    /**
     * Kept as raw text; nothing here parses or compares it.
     */
    private String createTime;
    private boolean collect;
    private boolean checked;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
