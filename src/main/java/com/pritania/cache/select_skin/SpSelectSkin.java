/*
 * Keeps the product picked on the select-skin tab as Gson JSON under one fixed key with no uid, so
 * every user on the device shares the choice.
 */
package com.pritania.cache.select_skin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.Product;
import com.sw.basiclib.utils.SPUtils;

/**
 * The skin chosen on the select-skin tab.
 */
public class SpSelectSkin {

    private static final String SELECT_SKIN_INFO = "select_skin_info";
    private static Gson mGson = new Gson();

    public static void setSelectSkinInfo(Product product) {
        // Overwrites any earlier choice.
        SPUtils.put(SELECT_SKIN_INFO, mGson.toJson(product));
    }

    /**
     * Null until a skin was chosen.
     */
    public static Product getSelectSkinInfo() {
        String json = (String) SPUtils.get(SELECT_SKIN_INFO, "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, Product.class);
        }
        return null;
    }

}
