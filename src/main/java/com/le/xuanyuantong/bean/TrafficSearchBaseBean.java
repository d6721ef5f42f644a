package com.le.xuanyuantong.bean;

/**
 * A row of the traffic search list; Type is the row kind.
 */
public class TrafficSearchBaseBean {

    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
