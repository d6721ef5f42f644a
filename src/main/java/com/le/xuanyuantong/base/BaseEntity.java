package com.le.xuanyuantong.base;

/**
 * Reply of the main server: {"success": true|false, "msg": "...", "data": ...}. success is false
 * when the server refuses the request; msg says why.
 */
public class BaseEntity<T> {

    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
