package com.le.xuanyuantong.base;

/**
 * Reply of the bus server: {"state": "true"|"false", "msg": "...", "result": ...}.
 */
public class BaseBusEntity<T> {

    private String state;
    private String msg;
    private T result;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
