/*
 * Holds the parsed reply of a draw entry: an integer result code plus a nested Data object with
 * two counters, read and written through plain getters and setters.
 */
package com.pritania.model.bean;

/**
 * Reply of taking part in a snap-up draw (the whole reply: code 1 means success).
 */
public class TakeDrawBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both counters are plain ints, so they read 0 until set.
     */
    public static class Data {
        private int drawCount;
        private int allDrawCount;

        public int getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(int drawCount) {
            this.drawCount = drawCount;
        }

        public int getAllDrawCount() {
            return allDrawCount;
        }

        public void setAllDrawCount(int allDrawCount) {
            this.allDrawCount = allDrawCount;
        }
    }
}
