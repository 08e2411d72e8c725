/*
 * Parsed payload of the outbid lookup: a list of beans that each carry only a product name, which
 * the failure dialogs put into their message. The list is stored and returned as it is.
 */
package com.pritania.core.zero_bidding.entity;

import java.util.List;

/**
 * The user's zero-price biddings that were outbid.
 */
public class OutBiddingInfo {
    /**
     * Null when the payload has no list; callers check it before use.
     */
    private List<OutBiddingInfoBean> list;

    public List<OutBiddingInfoBean> getList() {
        return list;
    }

    public void setList(List<OutBiddingInfoBean> list) {
        this.list = list;
    }

    public static class OutBiddingInfoBean {
        /**
         * Shown between the 【】 brackets in the failure dialogs.
         */
        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
