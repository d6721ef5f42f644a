package com.le.xuanyuantong.Bus.bean;

/**
 * A line through a station, as lineStation/getStationPassLines returns it: the fields of LineBean.
 */
public class LineModel extends LineBean {
}
