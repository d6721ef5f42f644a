package com.le.xuanyuantong.old;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.PoiItem;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.MapActivity;
import com.le.xuanyuantong.ui.SearchRouteActivity;
import com.le.xuanyuantong.ui.Traffic.BusDetailActivity;
import com.le.xuanyuantong.ui.Traffic.BusListActivity;
import com.le.xuanyuantong.ui.Traffic.HomeAndCompanyAddressActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.ui.Traffic.TrafficMainFragment;
import com.le.xuanyuantong.ui.Traffic.TrafficMapActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The superseded tabs, which nothing in the app hosts, and the screens that only they start: each
 * builds and opens.
 */
public class SupersededScreensTest extends JobTestBase {

    @Test
    public void oldTabsOpenInAHost() throws Exception {
        signIn(SAMPLE_PHONE);
        for (Fragment f : new Fragment[]{new HomeFragment(), new TrafficMainFragment(), new TrafficFragment()}) {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            settle();
            assertNotNull(f.getClass().getSimpleName(), f.getView());
        }
    }

    @Test
    public void screensOnlyTheyStartOpen() throws Exception {
        // The old travel tab lists home, company and the "add" row under its header.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TrafficFragment travel = new TrafficFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, travel).commitNow();
        assertEquals(4, ((ListView) travel.getView().findViewById(R.id.list_view)).getAdapter().getCount());

        BusLineItem line = new BusLineItem();
        line.setBusLineId("1");
        line.setBusLineName("1路");
        Intent[] intents = {
                new Intent().setClass(host, TrafficSearchActivity.class),
                new Intent().setClass(host, HomeAndCompanyAddressActivity.class).putExtra("type", "1"),
                new Intent().setClass(host, SearchRouteActivity.class).putExtra("from", 1000),
                new Intent().setClass(host, MapActivity.class),
                new Intent().setClass(host, TrafficMapActivity.class),
                new Intent().setClass(host, BusDetailActivity.class).putExtra("BusLineItem", line),
                new Intent().setClass(host, BusListActivity.class).putExtra("PoiItem", new PoiItem("x", null, "x", null)),
                new Intent().setClass(host, TrafficSearchMoreActivity.class).putExtra("SearchKey", "1").putExtra("Type", 32),
        };
        for (Intent intent : intents) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            settle();
            assertTrue(intent.getComponent().getClassName(), a.getWindow().getDecorView().isShown() || a.isFinishing());
        }
    }
}
