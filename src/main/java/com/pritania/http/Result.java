package com.pritania.http;

/**
 * The app server's reply: resultCode 1 means success, resultMsg explains a failure, resultBody holds the data.
 */
public class Result<T> {
    /**
     * Gson fills these fields by name from the reply, so renaming one breaks parsing. Any key the
     * reply leaves out stays 0 or null.
     */
    private int resultCode;
    private String resultMsg;
    private T resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public T getResultBody() {
        return resultBody;
    }

    public void setResultBody(T resultBody) {
        this.resultBody = resultBody;
    }
}
