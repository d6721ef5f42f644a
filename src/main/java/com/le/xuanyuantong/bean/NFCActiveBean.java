/*
 * Serializable holder of a single Message string.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class NFCActiveBean implements Serializable {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
