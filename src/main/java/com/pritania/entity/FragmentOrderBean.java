/*
 * Holds the order's account and num, both kept as strings.
 */
package com.pritania.entity;

/**
 * The cash-prize order a fragment ranking belongs to.
 */
public class FragmentOrderBean {
    private String account;
    private String num;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
