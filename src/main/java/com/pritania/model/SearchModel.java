/*
 * Fetches the search hot-word list for the configured platform through a lazily created singleton.
 * The request is a GET that carries the token, with appId taken from ConfigManager. Only a
 * successful reply with a non-null body reaches the callback.
 */
package com.pritania.model;

import com.pritania.config.ConfigManager;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.model.bean.SearchHotData;
import com.pritania.plugs.Callable;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;

import okhttp3.Call;

public class SearchModel {
    /**
     * Shared instance, volatile so that the double-checked creation in getInstance publishes a
     * fully built object.
     */
    private static volatile SearchModel _instance;

    public static SearchModel getInstance() {
        if (_instance == null) {
            synchronized (SearchModel.class) {
                if (_instance == null) {
                    _instance = new SearchModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取 搜索 热词列表
     */
    public void getSearchHotList(Callable<SearchHotData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The platform id from ConfigManager selects which platform's hot words the server
        // returns.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.getWithToken("app/getHotWords", map).execute(new ClassCallBack<Result<SearchHotData>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<SearchHotData> response, int id) {
                try {
                    if (response != null) {
                        // Every failure is silent: network errors, a null reply, a code other than
                        // 1 and a null body all produce no toast and no callback.
                        if (response.getResultCode() == 1 && response.getResultBody() != null) {
                            if (callBack != null) {
                                callBack.call(response.getResultBody());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown from the caller's callback are caught and printed here, so
                    // they never leave the HTTP callback.
                    e.printStackTrace();
                }
            }
        });
    }
}
