/*
 * Pairs a labelNo with a speed, both exposed only through getters.
 */
package com.le.xuanyuantong.Bus.bean;

public class LineSpeedModel {

    private int labelNo;
    private int speed;

    public int getLabelNo() {
        return labelNo;
    }

    public int getSpeed() {
        return speed;
    }
}
