package com.pritania.entity;

/**
 * Reply of an activity-point change (ActiveModel): the user's activity points after it.
 */
public class ActiveBean {
    /**
     * This is the total after the change, not the amount changed.
     */
    private int activity;

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
}
