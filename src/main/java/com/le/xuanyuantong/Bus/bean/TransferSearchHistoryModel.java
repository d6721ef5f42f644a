/*
 * Holds one transfer search as a start and end address pair. It is Serializable and has no
 * setters, so both points are fixed at construction. The history adapter prints them as "start →
 * end".
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

public class TransferSearchHistoryModel implements Serializable {

    private SelectAddressSearchModel startPoi;
    private SelectAddressSearchModel endPoi;

    public TransferSearchHistoryModel(SelectAddressSearchModel startPoi, SelectAddressSearchModel endPoi) {
        this.startPoi = startPoi;
        this.endPoi = endPoi;
    }

    public SelectAddressSearchModel getStartPoi() {
        return startPoi;
    }

    public SelectAddressSearchModel getEndPoi() {
        return endPoi;
    }
}
