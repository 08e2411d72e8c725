/*
 * Plain mutable record with getters and setters and no checks. id and pid are separate keys: the
 * first identifies the ranking and the second the product.
 */
package com.pritania.entity;

/**
 * Ranking reminder (user_exchange/hasTowerPop): the ranking id, product and the user's position.
 */
public class TowerPopEntity {
    private int id;
    private int pid;
    private String name;
    private String img;
    /**
     * An int with no range check here; it reads 0 when never set, which callers cannot tell apart
     * from a real 0.
     */
    private int position;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
