package com.xq.qyad.bean;

/**
 * Every server reply: code 200 is success, msg says why not, data is the payload.
 */
public class BaseResultBean<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Any code other than 200 counts as a failure.
     */
    public boolean doesSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
