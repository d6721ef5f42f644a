/*
 * Search list row wrapping one AMap BusLineItem, with Type from TrafficSearchBaseBean.
 */
package com.le.xuanyuantong.bean;

import com.amap.api.services.busline.BusLineItem;

public class TrafficSearchLineBean extends TrafficSearchBaseBean {

    private BusLineItem BusLineItem;

    public BusLineItem getBusLineItem() {
        return BusLineItem;
    }

    public void setBusLineItem(BusLineItem busLineItem) {
        BusLineItem = busLineItem;
    }
}
