/*
 * Builds the tile lists for two quick-menu grids, home and traffic. Each call returns a new
 * ArrayList, so a caller may change its list without affecting later calls. Each tile pairs a
 * label, a drawable icon and the Activity class to open. Both grids end with the same 交易记录 and
 * 帮助中心 tiles.
 */
package com.le.xuanyuantong.base;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Main.NFCRecordsActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-menu grids. Tiles whose screen the grid handles itself by name (扫码乘车, 零币兑换,
 * 包车热线) still carry a class: a tile without one does nothing.
 */
public class ClassifyProject {

    /**
     * Returns a new list of four tiles, each with a screen class.
     */
    public static List<ProjectBean> getHomeProject() {
        List<ProjectBean> list = new ArrayList<>();
        list.add(new ProjectBean("NFC充值", R.drawable.ic_tile_nfc, NFCRechargeActivity.class));
        list.add(new ProjectBean("二维码识卡", R.drawable.ic_tile_capture, CaptureActivity.class));
        list.add(new ProjectBean("交易记录", R.drawable.ic_tile_records, NFCRecordsActivity.class));
        list.add(new ProjectBean("帮助中心", R.drawable.ic_tile_help, HelpActivity.class));
        return list;
    }

    /**
     * Returns a new list of five tiles; the grid matches its first three by label, so those
     * strings must stay exactly as written.
     */
    public static List<ProjectBean> getTrafficProject() {
        List<ProjectBean> list = new ArrayList<>();
        list.add(new ProjectBean("扫码乘车", R.drawable.ic_tile_scan, BusInitQrcodeActivity.class));
        list.add(new ProjectBean("零币兑换", R.drawable.ic_tile_coin, WebActivity.class));
        list.add(new ProjectBean("包车热线", R.drawable.ic_tile_charter, SimpleWebActivity.class));
        list.add(new ProjectBean("交易记录", R.drawable.ic_tile_records, NFCRecordsActivity.class));
        list.add(new ProjectBean("帮助中心", R.drawable.ic_tile_help, HelpActivity.class));
        return list;
    }
}
