package com.pritania.core.user.entity;

/**
 * Lost accounts of this device that can be recovered (app/getLostInfo answers a list of Item).
 */
public class FindBackAccountBean {
    /**
     * One lost account, logged in again with its wxId.
     */
    public static class Item {
        /**
         * The key tourist logins use, which holds the device id (see UserViewModel.getLostInfo).
         */
        private String wxId;
        private String name;
        private String imgUrl;

        public String getWxId() {
            return wxId;
        }

        public void setWxId(String wxId) {
            this.wxId = wxId;
        }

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
}
