/*
 * Stores the current ad scenario id in SharedPreferences. getScenarioId returns "" until an id has
 * been saved.
 */
package com.sw.basiclib.advertisement.cache.scenario;

import com.sw.basiclib.utils.SPUtils;

/** 广告场景id的sp缓存操作类 */
public class SpScenarioId {
    private static final String SCENARIO_ID = "SCENARIO_ID";

    public static void saveScenarioId(String scenarioId) {
        SPUtils.put(SCENARIO_ID, scenarioId);
    }

    public static String getScenarioId() {
        return (String) SPUtils.get(SCENARIO_ID, "");
    }
}
