/*
 * Holds the hot search words as one list, which stays null until set.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * The hot search words (app/getHotWords).
 */
public class SearchHotData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
