package com.pritania.entity;

/**
 * Who asks for help on a shared ranking (user_exchange/getHelpInfo).
 */
public class HelpInfoBean {
    private String name;
    /**
     * Named imgUrl, not img as in the other beans, so keep the name as it is when copying fields.
     */
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
