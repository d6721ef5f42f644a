/*
 * Search list row wrapping one AMap PoiItem, with Type inherited from the base row.
 */
package com.le.xuanyuantong.bean;

import com.amap.api.services.core.PoiItem;

public class TrafficSearchPoiBean extends TrafficSearchBaseBean {

    private PoiItem PoiItem;

    public PoiItem getPoiItem() {
        return PoiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        PoiItem = poiItem;
    }
}
