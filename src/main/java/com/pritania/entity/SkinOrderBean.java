/*
 * Keeps an earlier skin order's values so they can be passed back unchanged into a new ranking
 * request. These are the product id, type and amount, the game and login choices, platform, server
 * area, game id, contact, remark and number. It is a flat mutable record: setters store values
 * without checks, int codes default to 0 and strings to null when never set.
 */
package com.pritania.entity;

/**
 * The skin order a ranking belongs to, to open the next ranking with the same form data.
 */
public class SkinOrderBean {
    private int pid;
    private int typeId;
    private int amount;
    private int gameType;
    private int loginType;
    private int platform;
    /**
     * Strings such as this stay null until set, so code that prefills a form from them must handle
     * null.
     */
    private String serviceArea;
    private String gameId;
    private String contact;
    private String remark;
    /**
     * The order number is kept as a String, so leading zeros and long values survive exactly as
     * given.
     */
    private String num;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
