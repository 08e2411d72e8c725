/*
 * Holds one page as a list of Product; setList stores the given list, which starts as null.
 */
package com.pritania.entity;

import java.util.List;

/**
 * One page of welfare products.
 */
public class WelfareProductBean {
    private List<Product> list;

    public List<Product> getList() {
        return list;
    }

    public void setList(List<Product> list) {
        this.list = list;
    }
}
