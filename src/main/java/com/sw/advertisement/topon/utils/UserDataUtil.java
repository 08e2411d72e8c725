package com.sw.advertisement.topon.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.sw.basiclib.advertisement.cache.SpUserValue;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The "user_custom_data" handed to the rewarded-video SDK with each request: the user's channel,
 * sub-channel and waterfall group, as JSON.
 */
public class UserDataUtil {

    public static String getCustomData(Context context) {
        // A HashMap gives no fixed key order in the JSON, and Gson by default leaves out keys
        // whose value is null.
        Map<String, String> data = new HashMap<>();
        data.put("channel", ChannelHelper.getChannel(context));
        data.put("childChannel", ChannelHelper.getSubChannel(context));
        data.put("uservalue", SpUserValue.getUserValue());
        return new Gson().toJson(data);
    }
}
