/*
 * Wraps the category list, stored as given and null until set.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The welfare categories.
 */
public class TypeListBean {
    private List<Type> list;

    public List<Type> getList() {
        return list;
    }

    public void setList(List<Type> list) {
        this.list = list;
    }
}
