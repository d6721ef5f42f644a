/*
 * Drives old fragments and the screens they start, hosting each fragment in a bare
 * AppCompatActivity or BaseActivity with synchronous commits so its view exists at once. Tests
 * wait on conditions, or settle, to let server replies and location fixes arrive, then read view
 * text, list counts, started intents, toasts and dialogs. Several tests first start
 * LocationService and wait until mapLocation is set; one sets it to null while a screen is
 * created. The helpers below find views, build the activity the app last started, pick a searched
 * place and send a raw tap, and the tests chain them to follow a user through several screens.
 */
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

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.PoiItem;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.MyAddressBean;
import com.le.xuanyuantong.bean.TrafficSearchBaseBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The superseded tabs, which nothing in the app hosts, and the screens that only they start: each
 * opens and shows what its own code worked out.
 */
public class SupersededScreensTest extends JobTestBase {

    /**
     * Casts the found view, so an id that is missing or not a TextView fails the test with an
     * exception.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items, not the rows drawn on screen.
     */
    private static int rows(Activity a, int id) {
        return ((ListView) a.findViewById(id)).getCount();
    }

    /** The screen that the app started last, made as the system would make it. */
    private static Activity opened(Activity from) {
        // Takes and consumes the next started intent. With none started the intent is null and the
        // lookup below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The activity is built from the class named in the intent, given that intent, and set
            // up through resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes an assertion failure, so callers need not declare the
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Picks the first place that the search offers for the text typed. */
    private static void pick(Activity places, String text) throws Exception {
        ((EditText) places.findViewById(R.id.edtLocation)).setText(text);
        // Setting the text starts the search. The wait ends once a suggestion row exists, and the
        // first row is clicked with a null view and id 0.
        ListView tips = (ListView) places.findViewById(R.id.lvSearchedLocation);
        await(() -> tips.getCount() > 0);
        tips.performItemClick(null, 0, 0);
    }

    /** A quick tap on the first row of the list, given while replies are still on their way. */
    private static void tapFirstRow(ListView list) {
        // Needs a laid-out first child, or row is null. DOWN and UP go to the list at the row's
        // centre with fresh timestamps, so the list sees a short tap.
        View row = list.getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
        }
    }

    @Test
    public void oldTabsShowWhatTheServerAndThePhoneHold() throws Exception {
        signIn(SAMPLE_PHONE);
        // Each row pairs a fragment with a view id and the text expected there once its data
        // arrives.
        Object[][] tabs = {
                {new HomeFragment(), R.id.tv_status, "未支付"},         // the latest ride
                {new TrafficMainFragment(), R.id.tv_home, "人民公园"},   // the home address on the server
                {new TrafficFragment(), R.id.txtTip, "设置家的位置"},     // none kept on the phone
        };
        for (Object[] tab : tabs) {
            Fragment f = (Fragment) tab[0];
            // A new host is made per fragment and torn down after the check, so no fragment
            // outlives its row.
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            // commitNow attaches the fragment synchronously, so getView is usable at once.
            screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            await(() -> tab[2].equals(text(f.getView(), (Integer) tab[1])));
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void oldHomeTabLoggedOutAndGoneBeforeItsReplies() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // While logged out, the bus-code entry must send the user to the login screen.
        home.getView().findViewById(R.id.ll_buscode).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // signed in, the tab is closed before the server has answered it
        signIn(SAMPLE_PHONE);
        // After the replace only the new fragment is left, so index 0 is that fragment. Removing
        // it at once means its requests return to a fragment with no view; the test passes if
        // waiting for those calls and settling throws nothing.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        awaitRunningCalls();
        settle();
    }

    @Test
    public void screensOnlyTheyStartShowTheirResults() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A fix is needed because the first screen's label is built from mapLocation's AOI name.
        LocationService.startLocation(host);
        await(() -> LocationService.mapLocation != null);

        // Only an id and a name are set, and the detail screen must list 11 rows for them.
        BusLineItem line = new BusLineItem();
        line.setBusLineId("410500010011");
        line.setBusLineName("1路");
        // LinkedHashMap opens the screens in the order listed; each predicate is the text or count
        // that screen must reach.
        Map<Intent, Predicate<Activity>> screens = new LinkedHashMap<>();
        screens.put(new Intent().setClass(host, HomeAndCompanyAddressActivity.class).putExtra("type", "1"),
                a -> text(a.getWindow().getDecorView(), R.id.txtMyLocation).equals("我的位置(" + LocationService.mapLocation.getAoiName() + ")"));
        screens.put(new Intent().setClass(host, SearchRouteActivity.class).putExtra("from", 1000),
                a -> "输入起点...".equals(String.valueOf(((EditText) a.findViewById(R.id.edtLocation)).getHint())));
        screens.put(new Intent().setClass(host, MapActivity.class), a -> !text(a.getWindow().getDecorView(), R.id.name_view).isEmpty());
        screens.put(new Intent().setClass(host, BusDetailActivity.class).putExtra("BusLineItem", line), a -> rows(a, R.id.list_view) == 11);
        // The station list must be nonempty, and its summary must state exactly as many lines as
        // the list holds.
        screens.put(new Intent().setClass(host, BusListActivity.class).putExtra("PoiItem", new PoiItem("x", null, "安阳火车站", null)),
                a -> rows(a, R.id.list_view) > 0 && text(a.getWindow().getDecorView(), R.id.tv_info).equals("途经线路 " + rows(a, R.id.list_view) + " 条"));
        screens.put(new Intent().setClass(host, TrafficSearchMoreActivity.class).putExtra("SearchKey", "1").putExtra("Type", 32),
                a -> rows(a, R.id.list_view) > 0);
        for (Map.Entry<Intent, Predicate<Activity>> screen : screens.entrySet()) {
            // Each screen is built from the class named in its own intent and polled until its
            // predicate holds.
            Activity a = Robolectric.buildActivity(Class.forName(screen.getKey().getComponent().getClassName()).asSubclass(Activity.class),
                    screen.getKey()).setup().get();
            await(() -> screen.getValue().test(a));
        }

        // Typing a key alone must fill the result list.
        TrafficSearchActivity search = Robolectric.buildActivity(TrafficSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_key)).setText("1");
        await(() -> rows(search, R.id.list_result) > 0);

        // my location is marked in the middle of the traffic map; a tap there shows its name
        ViewGroup map = (ViewGroup) Robolectric.buildActivity(TrafficMapActivity.class).setup().get().findViewById(R.id.mapView);
        // A tap at the map's centre, where the own-position marker sits. The view added last to
        // the map must then be the label with its name.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        }
        assertEquals("我的位置", ((TextView) map.getChildAt(map.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void oldTravelTabPlansRoutesAndKeepsMyAddresses() throws Exception {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = screen.get();
        LocationService.startLocation(host);
        await(() -> LocationService.mapLocation != null);
        TrafficFragment travel = new TrafficFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, travel).commitNow();
        // Detaching and attaching destroys and recreates the fragment's view, so this count is
        // taken first and the new list must match it.
        int rows = ((ListView) travel.getView().findViewById(R.id.list_view)).getCount();
        // the view made again for the same fragment shows the same rows
        host.getSupportFragmentManager().beginTransaction().detach(travel).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(travel).commitNow();
        ListView list = (ListView) travel.getView().findViewById(R.id.list_view);
        assertEquals(rows, list.getCount());

        // a place for the start, my location for the end: the route gets both points
        list.findViewById(R.id.edtFromLocation).performClick();
        // The start field opens a place search, and the first result for the park becomes the
        // start.
        pick(opened(host), "人民公园");
        list.findViewById(R.id.edtToLocation).performClick();
        Activity places = opened(host);
        // The history list hides while text is typed, and both ways of clearing must bring it
        // back. Settle lets the pending search land before the next round.
        View history = places.findViewById(R.id.list_route_history);
        // the history comes back when the search text is cleared, by the clear icon or by deleting it
        for (boolean icon : new boolean[]{true, false}) {
            ((EditText) places.findViewById(R.id.edtLocation)).setText("人民");
            await(() -> history.getVisibility() == View.GONE);
            if (icon) places.findViewById(R.id.img_clear).performClick();
            else ((EditText) places.findViewById(R.id.edtLocation)).setText("");
            assertEquals(View.VISIBLE, history.getVisibility());
            settle();
        }
        // Choosing my location fills the end, and the route button then starts the route screen.
        places.findViewById(R.id.txtMyLocation).performClick();
        list.findViewById(R.id.txtSearchRoute).performClick();
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals(BusRouteActivity.class.getName(), route.getComponent().getClassName());
        // The start's latitude comes from the picked place. The end's latitude must equal the
        // current fix, checked to a tighter tolerance.
        assertEquals(36.0918, ((LatLng) route.getParcelableExtra("fromLatLng")).latitude, 1e-4);
        assertEquals(LocationService.mapLocation.getLatitude(), ((LatLng) route.getParcelableExtra("toLatLng")).latitude, 1e-6);

        // my location added as an address of my own, then set again to a place
        settle();
        // Row 3 is the add row. Choosing my location there adds an address named after the fix's
        // AOI at that position.
        list.getChildAt(3).findViewById(R.id.layoutMain).performClick();   // header, home, company, add
        opened(host).findViewById(R.id.txtMyLocation).performClick();
        settle();
        String mine = "我的位置(" + LocationService.mapLocation.getAoiName() + ")";
        assertEquals(mine, ((MyAddressBean) list.getItemAtPosition(3)).getName());
        // a place named later with no box selected adds no address once the add is handled
        int count = list.getCount();
        // No address box is selected, so a place posted on the event bus must not change the row
        // count.
        EventBus.getDefault().post("人民公园");
        assertEquals(count, list.getCount());
        // Tapping the saved address now starts a screen whose to extra is that address name.
        list.getChildAt(3).findViewById(R.id.layoutMain).performClick();
        assertEquals(mine, shadowOf(host).getNextStartedActivity().getStringExtra("to"));
        settle();
        // The row's menu offers a reset, and picking the park renames row 3.
        list.getChildAt(3).findViewById(R.id.imgMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtReset).performClick();
        pick(opened(host), "人民公园");
        settle();
        assertEquals("人民公园", ((TextView) list.getChildAt(3).findViewById(R.id.txtName)).getText().toString());
        // nor does it rename the address edited last
        EventBus.getDefault().post("火车站");
        // A place posted later leaves the address edited last as it was.
        assertEquals("人民公园", ((MyAddressBean) list.getItemAtPosition(3)).getName());
        screen.pause().stop().destroy();
    }

    @Test
    public void oldTrafficTabSavesHomeAndCompanyForMembers() throws Exception {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity host = screen.get();
        LocationService.startLocation(host);
        await(() -> LocationService.mapLocation != null);
        // logged out: the home address picked asks for a login
        TrafficMainFragment traffic = new TrafficMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, traffic).commitNow();
        settle();
        // Picking my location for home while logged out starts the login screen instead of saving.
        traffic.getView().findViewById(R.id.ll_home_address).performClick();
        opened(host).findViewById(R.id.ll_my_location).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.getSupportFragmentManager().beginTransaction().remove(traffic).commitNow();

        // replies that come after the tab was closed
        signIn(SAMPLE_PHONE);
        // This fragment is added and removed at once after signing in. The two settles let its
        // replies arrive when it has no view, and the test only needs nothing to throw.
        TrafficMainFragment closed = new TrafficMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, closed).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
        settle();
        settle();

        // a save that the server refuses closes the loading dialog
        backend.on("address/addAddressCollection", r -> Reply.fail("保存失败"));
        // The save endpoint is set to fail, yet the home address must still load first.
        TrafficMainFragment member = new TrafficMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
        await(() -> "人民公园".equals(text(member.getView(), R.id.tv_home)));
        settle();
        // Saving my location as the company address must toast the app's own error text, not the
        // server's 保存失败, and leave the loading dialog dismissed.
        member.getView().findViewById(R.id.ll_company_address).performClick();
        opened(host).findViewById(R.id.ll_my_location).performClick();
        await(() -> ShadowToast.getLatestToast() != null && "网络连接错误,地址修改失败".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
    }

    @Test
    public void addressScreenWithoutAFixStillPicksPlaces() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the screen made again in a new process, before the phone has a fix
        AMapLocation fix = LocationService.mapLocation;
        // The fix is absent only while the screen is created and is restored before the click, yet
        // the click must still give the locating prompt.
        LocationService.mapLocation = null;
        Activity places = Robolectric.buildActivity(HomeAndCompanyAddressActivity.class,
                new Intent().setClass(host, HomeAndCompanyAddressActivity.class).putExtra("type", "1")).setup().get();
        LocationService.mapLocation = fix;
        places.findViewById(R.id.ll_my_location).performClick();
        assertEquals("正在定位，请稍后", ShadowToast.getTextOfLatestToast());
        // results cleared and typed again: the list is touched before the new ones come
        EditText key = (EditText) places.findViewById(R.id.edtLocation);
        // Results arrive, the clear icon empties them, and a new key is typed. The first row is
        // then tapped before the single new result lands, which must not break the list.
        ListView tips = (ListView) places.findViewById(R.id.lvSearchedLocation);
        key.setText("人民");
        await(() -> tips.getCount() > 0);
        settle();
        places.findViewById(R.id.img_clear).performClick();
        key.setText("人民公园");
        tapFirstRow(tips);
        // The full name yields exactly one result, and clicking it closes the screen.
        await(() -> tips.getCount() == 1);
        tips.performItemClick(null, 0, 0);
        assertTrue(places.isFinishing());
    }

    @Test
    public void trafficSearchFollowsTheLatestKey() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LocationService.startLocation(host);
        await(() -> LocationService.mapLocation != null);
        TrafficSearchActivity search = Robolectric.buildActivity(TrafficSearchActivity.class).setup().get();
        EditText key = (EditText) search.findViewById(R.id.edt_key);
        ListView results = (ListView) search.findViewById(R.id.list_result);
        // typed fast: one station section, for the last key
        key.setText("人");
        key.setText("人民");
        await(() -> results.getCount() > 0);
        settle();
        assertTrue(results.isShown());
        // Counts items of type 40 across the whole result list. A count of 1 shows the reply for
        // the first key added no second one.
        int stationSections = 0;
        for (int i = 0; i < results.getCount(); i++) {
            if (((TrafficSearchBaseBean) results.getItemAtPosition(i)).getType() == 40) stationSections++;
        }
        assertEquals(1, stationSections);
        // edited while its results show: the list is touched before the new ones come
        key.setText("人民大道");
        // The tap lands on the old rows while the new key's search is pending, and the wait then
        // requires the new results.
        tapFirstRow(results);
        await(() -> results.getCount() > 0);
    }
}
