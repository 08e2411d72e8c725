// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: the information about a shown ad.
// The stand-in shows no real ads, so there is no network and no revenue (eCPM 0).
package com.anythink.core.api;

import org.json.JSONObject;

public class ATAdInfo {

    private final String topOnPlacementId;
    private final String scenarioId;
    private final double ecpm;

    public ATAdInfo(String topOnPlacementId, String scenarioId, double ecpm) {
        this.topOnPlacementId = topOnPlacementId;
        this.scenarioId = scenarioId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    /** The SDK's JSON form; the stand-in fills no network (firm id 0) and the default segment (0). */
    @Override
    public String toString() {
        return "{\"adunit_id\":" + JSONObject.quote(topOnPlacementId)
                + ",\"scenario_id\":" + JSONObject.quote(scenarioId)
                + ",\"network_firm_id\":0,\"segment_id\":0,\"ecpm\":" + ecpm + "}";
    }
}
