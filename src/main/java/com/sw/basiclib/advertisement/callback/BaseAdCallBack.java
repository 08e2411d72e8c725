package com.sw.basiclib.advertisement.callback;

/**
 * Events every ad format reports to its caller.
 */
public interface BaseAdCallBack {

    void onAdShow();

    void onAdClicked();

    /**
     * msg is the SDK's error text, its description or its full info.
     */
    void onError(String msg);
}
