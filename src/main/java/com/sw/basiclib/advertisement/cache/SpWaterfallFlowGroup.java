package com.sw.basiclib.advertisement.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sw.basiclib.entity.WaterfallFlowGroupBean;
import com.sw.basiclib.utils.SPUtils;

import java.util.List;

/** 瀑布流分组的sp缓存操作类: the list is kept as JSON, in the server's order. */
public class SpWaterfallFlowGroup {
    private static final String WATERFALL_FLOW_GROUP = "WATERFALL_FLOW_GROUP";
    private static final Gson GSON = new Gson();

    /**
     * Takes the server's list as it comes (items with labelName and lowerBound).
     */
    public static void saveWaterfallFlowGroup(List<?> list) {
        // Items must carry the JSON names labelName and lowerBound, or the bean fields stay empty
        // when read back.
        SPUtils.put(WATERFALL_FLOW_GROUP, GSON.toJson(list));
    }

    /** null when nothing has been saved. */
    public static List<WaterfallFlowGroupBean> getWaterfallFlowGroup() {
        String json = (String) SPUtils.get(WATERFALL_FLOW_GROUP, "");
        // A list saved empty is stored as "[]" and comes back as an empty list, not null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<List<WaterfallFlowGroupBean>>() {
        }.getType());
    }
}
