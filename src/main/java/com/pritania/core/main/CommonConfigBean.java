/*
 * Reply body of the common-config request; activityLimit holds -1 until a reply sets it.
 */
package com.pritania.core.main;

/**
 * config/getCommonConfig 的返回：activityLimit 为兑换所需活跃度（负数表示不改）
 */
public class CommonConfigBean {
    private int activityLimit = -1;

    public int getActivityLimit() {
        return activityLimit;
    }
}
