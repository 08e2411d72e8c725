/*
 * Holds one named line with a count for the draw result lists. The constructor sets both values,
 * and the setters can change them later.
 */
package com.pritania.entity;

/**
 * One line of the draw result dialogs, e.g. "拼图碎片3" x 1.
 */
public class DrawResultItemBean {
    private String name;
    private int count;

    public DrawResultItemBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
