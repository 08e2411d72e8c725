package com.pritania.entity;

/**
 * The user's own invite code (app/getInvitedCode).
 */
public class InviteCodeBean {
    /**
     * Kept as a String, so leading zeros and letters stay as sent.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
