/*
 * Caches the exchange card list as Gson JSON in shared preferences, under a key made of
 * "exchange_code" plus today's date in yyyyMMdd form, so each calendar day reads and writes its
 * own entry. Saving replaces that day's JSON and reading decodes it. The show-flag update reads
 * that same day's entry, edits one element and writes the whole list back.
 */
package com.pritania.cache.exchange_code;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.ExchangeCardListBean;
import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 兑换码数据
 */
public class SpExchangeCode {

    private static final String EXCHANGE_CODE = "exchange_code";
    private static Gson mGson = new Gson();

    public static void saveExchangeCodes(ExchangeCardListBean cardBeanList) {
        String json = mGson.toJson(cardBeanList);
        SPUtils.put(StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date())), json);
    }

    public static ExchangeCardListBean getExchangeCardList() {
        // Until something is saved on the current day, the stored value defaults to an empty
        // string, and an empty list bean is returned instead of null.
        String json = (String) SPUtils.get(StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date())), "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, ExchangeCardListBean.class);
        }
        return new ExchangeCardListBean().setList(new ArrayList<>());
    }

    public static void setExchangeCardListShow(int index, boolean isShow){
        String key = StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date()));
        String json = (String) SPUtils.get(key, "");
        // If nothing has been stored today, the call changes nothing.
        if (!TextUtils.isEmpty(json)) {
            ExchangeCardListBean cardListBean = mGson.fromJson(json, ExchangeCardListBean.class);
            // The index must fall inside the decoded list, because get is called on it directly.
            cardListBean.getList().get(index).setShow(isShow);
            SPUtils.put(key, mGson.toJson(cardListBean));
        }
    }

}
