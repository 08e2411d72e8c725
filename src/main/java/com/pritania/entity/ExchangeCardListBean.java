package com.pritania.entity;

import java.util.List;

/**
 * The free exchange codes of the day (app/getCardList), also cached by SpExchangeCode.
 */
public class ExchangeCardListBean {
    private List<FreeCodeBean> list;

    public List<FreeCodeBean> getList() {
        return list;
    }

    /**
     * Returns this, so calls can chain, e.g. new ExchangeCardListBean().setList(codes).
     */
    public ExchangeCardListBean setList(List<FreeCodeBean> list) {
        this.list = list;
        return this;
    }
}
