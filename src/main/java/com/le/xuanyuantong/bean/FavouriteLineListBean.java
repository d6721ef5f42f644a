/*
 * Favourite lines grouped under one Labels string. The list starts empty, not null, and the getter
 * returns the live list, so adding to it changes this bean.
 */
package com.le.xuanyuantong.bean;

import java.util.ArrayList;
import java.util.List;

public class FavouriteLineListBean {

    private String Labels;
    private List<FavouriteLineBean> FavouriteLineList = new ArrayList<>();

    public String getLabels() {
        return Labels;
    }

    public void setLabels(String labels) {
        Labels = labels;
    }

    public List<FavouriteLineBean> getFavouriteLineList() {
        return FavouriteLineList;
    }

    public void setFavouriteLineList(List<FavouriteLineBean> favouriteLineList) {
        FavouriteLineList = favouriteLineList;
    }
}
