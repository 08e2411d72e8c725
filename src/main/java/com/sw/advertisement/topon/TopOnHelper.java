package com.sw.advertisement.topon;

import com.anythink.core.api.ATAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values of a shown TopOn ad for the eCPM reports. The network and segment are read from the ad
 * info's JSON form (toString); a value the SDK does not give comes back as "".
 */
public class TopOnHelper {

    public static double getEcpm(ATAdInfo info) {
        // Taken straight from the SDK, not from the JSON form.
        return info.getEcpm();
    }

    /**
     * Short name of the ad network that filled the ad (TopOn's network firm id for the networks
     * without a name here).
     */
    public static String getAdn(ATAdInfo info) {
        // field gives "" rather than null, so the switch below cannot throw on a missing id.
        String firmId = field(info, "network_firm_id");
        switch (firmId) {
            case "8":
                return "gdt";
            case "15":
                return "csj";
            case "22":
                return "baidu";
            case "28":
                return "ks";
            case "29":
                return "sigmob";
            default:
                // Ids not listed go into the report unchanged, and a missing id gives "".
                return firmId;
        }
    }

    /**
     * The traffic segment the ad was served for.
     */
    public static String getSegmentName(ATAdInfo info) {
        return field(info, "segment_id");
    }

    private static String field(ATAdInfo info, String key) {
        try {
            // The whole ad info is parsed again on each call; a toString that is not JSON gives
            // "".
            return new JSONObject(info.toString()).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
