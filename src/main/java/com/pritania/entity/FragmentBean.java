package com.pritania.entity;

import java.util.Map;

/**
 * The puzzle fragments the user holds for a product: fragment number ("1".."9") to count.
 */
public class FragmentBean {
    private String name;
    /**
     * Keys are strings, so look a fragment up with "3", not 3. A number may be missing from the
     * map.
     */
    private Map<String, Integer> fragments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Integer> getFragments() {
        return fragments;
    }

    public void setFragments(Map<String, Integer> fragments) {
        this.fragments = fragments;
    }
}
