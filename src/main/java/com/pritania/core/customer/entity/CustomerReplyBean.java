/*
 * Body of the reply-list response read by CustomerServiceActivity.queryReplies, whose list
 * replaces the shown conversation on each successful fetch; each entry carries a sender type, the
 * text and a date string.
 */
package com.pritania.core.customer.entity;

import java.util.List;

/**
 * The conversation of one message (customer/replyList).
 */
public class CustomerReplyBean {
    /**
     * Fetched with no parameters, so the server alone decides which conversation it holds.
     */
    private List<CustomerReply> list;

    public List<CustomerReply> getList() {
        return list;
    }

    public void setList(List<CustomerReply> list) {
        this.list = list;
    }

    /**
     * One reply; type 1 from the staff, 2 from the user.
     */
    public static class CustomerReply {
        private int type;
        private String content;
        /**
         * Kept as a string; nothing here parses it.
         */
        private String createDate;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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
