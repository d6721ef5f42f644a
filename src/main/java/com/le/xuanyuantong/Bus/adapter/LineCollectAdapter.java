package com.le.xuanyuantong.Bus.adapter;

import android.app.Activity;

/**
 * 我的收藏线路: the same line rows as the nearby lines.
 */
public class LineCollectAdapter extends NearLineAdapter {

    public LineCollectAdapter(Activity activity) {
        super(activity);
    }
}
