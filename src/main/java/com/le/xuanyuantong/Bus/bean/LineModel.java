package com.le.xuanyuantong.Bus.bean;

public class LineModel {

    private String lineNo;
    private String lineName;
    private int isUpDown;

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public int getIsUpDown() {
        return isUpDown;
    }
}
