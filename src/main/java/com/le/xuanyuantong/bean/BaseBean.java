package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * A row of the address and route history list; Type is the row kind.
 */
public class BaseBean implements Serializable {

    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
