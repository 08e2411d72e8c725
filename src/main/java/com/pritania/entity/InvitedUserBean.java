package com.pritania.entity;

/**
 * An inviter: status is true when the user has already bound one.
 */
public class InvitedUserBean {
    private String name;
    private String img;
    /**
     * A primitive boolean, so an unset value reads as false, the same as having no inviter bound.
     */
    private boolean status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
