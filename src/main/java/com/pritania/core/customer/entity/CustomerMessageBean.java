/*
 * Body of the message-list response read by CustomerServiceActivity.queryMessages: list holds one
 * page of the user's messages, each with category, status, text and creation date.
 */
package com.pritania.core.customer.entity;

import java.util.List;

/**
 * The user's messages to customer service (customer/getCommitList).
 */
public class CustomerMessageBean {
    /**
     * May be null when the response lacks it; queryMessages treats that as a failed load.
     */
    private List<CustomerMessage> list;

    public List<CustomerMessage> getList() {
        return list;
    }

    public void setList(List<CustomerMessage> list) {
        this.list = list;
    }

    /**
     * One message; type is its category (1 activity .. 6 delivery), status 1 submitted.
     */
    public static class CustomerMessage {
        /**
         * Uses the same 1 to 6 numbering that CustomerServiceActivity.getCheckedType sends when
         * submitting.
         */
        private int type;
        private int status;
        private String content;
        /**
         * Kept as the server's string; nothing here parses it.
         */
        private String createDate;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
