package com.le.xuanyuantong.old;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.PoiItem;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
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

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The superseded tabs, which nothing in the app hosts, and the screens that only they start: each
 * opens and shows what its own code worked out.
 */
public class SupersededScreensTest extends JobTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        return ((ListView) a.findViewById(id)).getCount();
    }

    @Test
    public void oldTabsShowWhatTheServerAndThePhoneHold() throws Exception {
        signIn(SAMPLE_PHONE);
        Object[][] tabs = {
                {new HomeFragment(), R.id.tv_status, "未支付"},         // the latest ride
                {new TrafficMainFragment(), R.id.tv_home, "人民公园"},   // the home address on the server
                {new TrafficFragment(), R.id.txtTip, "设置家的位置"},     // none kept on the phone
        };
        for (Object[] tab : tabs) {
            Fragment f = (Fragment) tab[0];
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            await(() -> tab[2].equals(text(f.getView(), (Integer) tab[1])));
        }
    }

    @Test
    public void oldHomeTabLoggedOutAndGoneBeforeItsReplies() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.ll_buscode).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // signed in, the tab is closed before the server has answered it
        signIn(SAMPLE_PHONE);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        awaitRunningCalls();
        settle();
    }

    @Test
    public void screensOnlyTheyStartShowTheirResults() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LocationService.startLocation(host);
        await(() -> LocationService.mapLocation != null);

        BusLineItem line = new BusLineItem();
        line.setBusLineId("410500010011");
        line.setBusLineName("1路");
        Map<Intent, Predicate<Activity>> screens = new LinkedHashMap<>();
        screens.put(new Intent().setClass(host, HomeAndCompanyAddressActivity.class).putExtra("type", "1"),
                a -> text(a.getWindow().getDecorView(), R.id.txtMyLocation).equals("我的位置(" + LocationService.mapLocation.getAoiName() + ")"));
        screens.put(new Intent().setClass(host, SearchRouteActivity.class).putExtra("from", 1000),
                a -> "输入起点...".equals(String.valueOf(((EditText) a.findViewById(R.id.edtLocation)).getHint())));
        screens.put(new Intent().setClass(host, MapActivity.class), a -> !text(a.getWindow().getDecorView(), R.id.name_view).isEmpty());
        screens.put(new Intent().setClass(host, BusDetailActivity.class).putExtra("BusLineItem", line), a -> rows(a, R.id.list_view) == 11);
        screens.put(new Intent().setClass(host, BusListActivity.class).putExtra("PoiItem", new PoiItem("x", null, "安阳火车站", null)),
                a -> rows(a, R.id.list_view) > 0 && text(a.getWindow().getDecorView(), R.id.tv_info).equals("途经线路 " + rows(a, R.id.list_view) + " 条"));
        screens.put(new Intent().setClass(host, TrafficSearchMoreActivity.class).putExtra("SearchKey", "1").putExtra("Type", 32),
                a -> rows(a, R.id.list_view) > 0);
        for (Map.Entry<Intent, Predicate<Activity>> screen : screens.entrySet()) {
            Activity a = Robolectric.buildActivity(Class.forName(screen.getKey().getComponent().getClassName()).asSubclass(Activity.class),
                    screen.getKey()).setup().get();
            await(() -> screen.getValue().test(a));
        }

        TrafficSearchActivity search = Robolectric.buildActivity(TrafficSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_key)).setText("1");
        await(() -> rows(search, R.id.list_result) > 0);

        // my location is marked in the middle of the traffic map; a tap there shows its name
        ViewGroup map = (ViewGroup) Robolectric.buildActivity(TrafficMapActivity.class).setup().get().findViewById(R.id.mapView);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        }
        assertEquals("我的位置", ((TextView) map.getChildAt(map.getChildCount() - 1)).getText().toString());
    }
}
