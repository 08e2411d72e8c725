package com.pritania.core.zero_bidding.exchange;

import com.sw.basiclib.utils.SPUtils;

/**
 * Bidding order statuses as last shown, keyed by order num; -1 for an order not yet stored.
 */
public class SpZeroBiddingExchange {

    private static final String EXCHANGE_STATUS = "zero_bidding_exchange_status";

    public static int getExchangeStatus(String num) {
        // The key is the prefix joined directly to num, so a null num reads and writes the key
        // ending in "null".
        return (int) SPUtils.get(EXCHANGE_STATUS + num, -1);
    }

    public static void saveExchangeStatus(String num, int status) {
        SPUtils.put(EXCHANGE_STATUS + num, status);
    }
}
