package com.sw.basiclib.http;

/**
 * The config server's reply: code 1 means success, data holds the data.
 */
public class Result2<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
