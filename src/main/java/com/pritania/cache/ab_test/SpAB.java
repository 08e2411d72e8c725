/*
 * Returns true when the ad config's scenario B id equals the stored scenario id; TextUtils.equals
 * also counts two nulls as equal.
 */
package com.pritania.cache.ab_test;

import android.text.TextUtils;

import com.pritania.advertisement.config.AdConfigManager;
import com.sw.basiclib.advertisement.cache.scenario.SpScenarioId;

public class SpAB {
    public static boolean isA(){
        if (TextUtils.equals(AdConfigManager.getInstance().getTopOnScenarioB(), SpScenarioId.getScenarioId())){
            return true;
        }
        return false;
    }
}
