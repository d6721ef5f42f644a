package com.le.xuanyuantong.base;

/**
 * Reply of the card recharge service (nfc_recharge, sign); no caller reads it.
 */
public class BaseNfcEntity<T> {

    private T data;

    public T getData() {
        return data;
    }
}
