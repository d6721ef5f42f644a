package com.le.xuanyuantong.bus;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.LineMapDetailsActivity;
import com.le.xuanyuantong.Bus.NaoLingActivity;
import com.le.xuanyuantong.Bus.StationPassLinesListActivity;
import com.le.xuanyuantong.Bus.adapter.LastThreeBusRecyclerAdapter;
import com.le.xuanyuantong.Bus.adapter.LineStationRecyclerAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.net.Retrofit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4–C7: live line view, direction switch, favourite, alarms and the line map (line 1路: 安阳火车站 … 安阳工学院, 10 stations). */
public class LineDetailsTest extends BusTestBase {
    private static final String UP = "安阳火车站→安阳工学院", DOWN = "安阳工学院→安阳火车站";
    private LineDetailsActivity a;
    private ActivityController<LineDetailsActivity> screen;

    /**
     * The extras a caller passes to the line screen: lineNo, lineName and isUpDown, which is 0 for
     * up and 1 for down.
     */
    private static Intent line(String lineNo, String lineName, int isUpDown) {
        return new Intent(RuntimeEnvironment.getApplication(), LineDetailsActivity.class)
                .putExtra("lineNo", lineNo).putExtra("lineName", lineName).putExtra("isUpDown", isUpDown);
    }

    /**
     * Signing in comes first because the favourite state shown depends on the member. Calling open
     * again replaces both fields, so later helpers read the new screen.
     */
    private LineDetailsActivity open(int isUpDown) throws Exception {
        signIn(SAMPLE_PHONE);
        screen = Robolectric.buildActivity(LineDetailsActivity.class, line("0372001", "1路", isUpDown)).setup();
        a = screen.get();
        await(() -> threeBuses().getList().get(0) != null);
        return a;
    }

    /** The server gives this line one direction only (0 up, 1 down), as for a loop line. */
    @SuppressWarnings("unchecked")
    private void oneDirection(final String lineNo, final int kept) throws Exception {
        // The handler registered now is captured before it is replaced, and the wrapper delegates
        // to it. A wrapper installed later therefore wraps this one rather than losing it.
        final backend.Handler h = served("lineStation/getLineDetail");
        backend.on("lineStation/getLineDetail", r -> {
            Map<String, Object> reply = (Map<String, Object>) h.handle(r);
            // Only the named line's reply changes: kept 0 drops downLine and kept 1 drops upLine.
            // Other lines pass through untouched, and the reply map is edited in place before it
            // is returned.
            if (lineNo.equals(r.param("lineNo"))) ((Map<String, Object>) reply.get("result")).remove(kept == 0 ? "downLine" : "upLine");
            return reply;
        });
    }

    /** The map of the line, opened by a tap on the floating button. */
    private Intent tapMapButton() {
        // The touch goes to the floating container 10 px inside the button's top-left corner, so
        // the container's own touch handling decides what happens. The method returns null when no
        // screen was started.
        ViewGroup floatView = a.findViewById(R.id.view_float);
        View button = floatView.getChildAt(0);
        float x = button.getX() + 10, y = button.getY() + 10;
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The adapters are cast to their concrete classes so tests can read their lists and the
     * selected position.
     */
    private LineStationRecyclerAdapter strip() {
        return (LineStationRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.line_station_list)).getAdapter();
    }

    private LastThreeBusRecyclerAdapter threeBuses() {
        return (LastThreeBusRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.last_three_bus_list)).getAdapter();
    }

    private String header(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * settle after the click gives any request the click starts time to be answered.
     */
    private void click(int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void liveViewShowsStationsBusesAndTheNextThreeBuses() throws Exception {
        open(0);
        assertEquals(UP, header(R.id.line_start_end_station_name_view));
        assertEquals("05:30", header(R.id.line_start_time_view));
        assertEquals("票价：1元", header(R.id.line_price_view));
        List<Station> stations = strip().getList();
        assertEquals(10, stations.size());
        int buses = 0;
        for (Station s : stations) {
            assertTrue(s.getSpeed_right_b() >= 1 && s.getSpeed_right_b() <= 3);
            buses += s.getBuses().size();
        }
        assertTrue(buses > 0);

        // Without a location fix the last station is selected; its next buses come from the server.
        Station selected = stations.get(strip().getCurrentPosition());
        // With no fix, the selected station is number 10, the last of the line's 10 stations.
        assertEquals(10, selected.getLabelNo());
        List<LastThreeBusModel> coming = Retrofit.getApi(Contects.IP_MAIN)
                .getLastThreeBusInfo("0372001", 0, 10).execute().body().getResult();
        RecyclerView list = a.findViewById(R.id.last_three_bus_list);
        for (int i = 0; i < 3; i++) {
            LastThreeBusModel bus = coming.get(i);
            // Stops away: 10 − the bus's station, one fewer while it is between stations.
            int stops = 10 - bus.getLabelNo() - (bus.getOnStation() == 1 ? 0 : 1);
            // Example: a bus at station 7 and on it is 10 − 7 − 0 = 3 stops away, while one past
            // station 9 is 10 − 9 − 1 = 0, which shows the arriving text instead of a count.
            View row = row(list, i);
            assertEquals(stops == 0 ? "即将到站" : "站", ((TextView) row.findViewById(R.id.station_str_view)).getText().toString());
            if (stops > 0) {
                assertEquals("" + stops, ((TextView) row.findViewById(R.id.station_no_text)).getText().toString());
            }
            assertEquals(bus.getToStationTime(), ((TextView) row.findViewById(R.id.time_text)).getText().toString());
            // The distance shown is the selected station's distance minus the bus's run distance,
            // formatted by AMapUtil.fomartDistance from its string form.
            assertEquals(AMapUtil.fomartDistance("" + (selected.getDistance() - bus.getRunDistance())),
                    ((TextView) row.findViewById(R.id.distance_text)).getText().toString());
        }

        // Switching shows the other direction with its own stations and buses.
        click(R.id.line_up_down_switch_btn);
        // Both the header and the first station are awaited, because the switch reloads the strip
        // after the header may already have changed.
        await(() -> DOWN.equals(header(R.id.line_start_end_station_name_view)) && "安阳工学院".equals(strip().getList().get(0).getStationName()));
    }

    @Test
    public void directionFromCallerIsShownAndASwitchDuringAPollIsNotUndone() throws Exception {
        open(1);
        assertEquals(DOWN, header(R.id.line_start_end_station_name_view));
        // A refresh is on its way when the user switches back to the up direction.
        a.onClick(a.findViewById(R.id.refresh_btn));
        a.onClick(a.findViewById(R.id.line_up_down_switch_btn));
        settle();
        settle();
        // Two settles let that earlier refresh arrive; the header and first station are still
        // those of the up direction, so its reply did not restore the old direction.
        assertEquals(UP, header(R.id.line_start_end_station_name_view));
        assertEquals("安阳火车站", strip().getList().get(0).getStationName());
    }

    @Test
    public void favouriteTogglesAndSticks() throws Exception {
        // The sample member has 1路 among his lines.
        open(0);
        // Whether the line is collected comes from a server request after setup, so the button's
        // selected state is awaited.
        await(() -> a.findViewById(R.id.collect_btn).isSelected());
        click(R.id.collect_btn);
        await(() -> "取消收藏成功".equals(toast()));
        assertFalse(a.findViewById(R.id.collect_btn).isSelected());

        // A fresh screen asks the server again, so the cleared favourite must have been stored,
        // not only shown.
        open(0);
        settle();
        assertFalse(a.findViewById(R.id.collect_btn).isSelected());
        click(R.id.collect_btn);
        await(() -> "添加收藏成功".equals(toast()));
        assertTrue(a.findViewById(R.id.collect_btn).isSelected());
    }

    /**
     * Each call clicks the station operate button again and returns a view from the newest popup,
     * so the state read is the one after the last change.
     */
    private View popup(int id) throws Exception {
        click(R.id.line_detail_station_operate_btn);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(id);
    }

    @Test
    public void alarmsAreSetOnAStationListedAndCleared() throws Exception {
        open(0);
        popup(R.id.get_on_naoling_btn).performClick();
        assertEquals("添加上车闹铃", toast());
        popup(R.id.get_off_naoling_btn).performClick();
        assertEquals("添加下车闹铃", toast());
        // Reopening the popup shows the boarding alarm now marked on the selected station.
        assertTrue(popup(R.id.get_on_naoling_img).isSelected());

        // A freshly built alarm screen can only show what was stored by the clicks above.
        NaoLingActivity n = Robolectric.buildActivity(NaoLingActivity.class).setup().get();
        assertEquals(View.VISIBLE, n.findViewById(R.id.naoling_on_layout).getVisibility());
        String on = ((TextView) n.findViewById(R.id.naoling_on_text)).getText().toString();
        // The boarding alarm's text begins with the station's name, then the line number and its
        // terminus.
        assertTrue(on, on.startsWith("安阳工学院\n线路 0372001 开往 安阳工学院"));
        n.findViewById(R.id.naoling_on_clear_btn).performClick();
        assertEquals(View.GONE, n.findViewById(R.id.naoling_on_layout).getVisibility());
        assertEquals(View.VISIBLE, n.findViewById(R.id.naoling_off_layout).getVisibility());
        n.findViewById(R.id.naoling_off_clear_btn).performClick();
        assertEquals(View.VISIBLE, n.findViewById(R.id.no_naoling_view).getVisibility());

        // Cleared on the alarm screen, the station shows no alarm.
        assertFalse(popup(R.id.get_on_naoling_img).isSelected());
        assertFalse(popup(R.id.get_off_naoling_img).isSelected());
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(LineMapDetailsActivity m) throws Exception {
        // Markers are read from the map's private markers field by reflection and counted by
        // title.
        Field f = AMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(((MapView) m.findViewById(R.id.mapView)).getMap());
    }

    private static int count(List<Marker> markers, String title) {
        int n = 0;
        for (Marker m : markers) {
            if (title.equals(m.getTitle())) n++;
        }
        return n;
    }

    @Test
    public void mapShowsTheLineItsBusesAndSwitchesDirection() throws Exception {
        open(0);
        Intent intent = tapMapButton();
        assertNotNull(intent);

        final LineMapDetailsActivity m = Robolectric.buildActivity(LineMapDetailsActivity.class, intent).setup().get();
        // Bus markers come from a later request, so they are awaited together with the single
        // marker for the first station.
        await(() -> count(markers(m), "公交车") > 0 && count(markers(m), "安阳火车站") == 1);
        assertEquals(UP, ((TextView) m.findViewById(R.id.line_start_end_station_name_view)).getText().toString());
        assertEquals("1路", ((TextView) m.findViewById(R.id.tv_title)).getText().toString());
        m.findViewById(R.id.line_up_down_switch_btn).performClick();
        await(() -> count(markers(m), "公交车") > 0);
        assertEquals(DOWN, ((TextView) m.findViewById(R.id.line_start_end_station_name_view)).getText().toString());

        // A line with one direction offers no switch.
        intent.putExtra("downLineModel", "null");
        LineMapDetailsActivity one = Robolectric.buildActivity(LineMapDetailsActivity.class, intent).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.line_up_down_switch_btn).getVisibility());
    }

    @Test
    public void aLineWithOneDirectionKeepsRefreshingOnTheStripAndTheMap() throws Exception {
        // The one-direction wrapper is installed before the poll counter, so the counter sees the
        // requests of a screen showing the up direction only.
        oneDirection("0372001", 0);
        AtomicInteger polls = counted("lineStation/listRunBus");
        open(0);
        assertEquals(View.GONE, a.findViewById(R.id.line_up_down_switch_btn).getVisibility());
        int before = polls.get();
        // Moving the simulated clock on 5 seconds must lead to at least one more poll, even though
        // no switch is offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> polls.get() > before);

        Intent intent = tapMapButton();
        // The line screen is destroyed first, so any later poll can only come from the map screen.
        screen.pause().stop().destroy();
        final LineMapDetailsActivity m = Robolectric.buildActivity(LineMapDetailsActivity.class, intent).setup().get();
        await(() -> count(markers(m), "公交车") > 0);
        int onMap = polls.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> polls.get() > onMap);
    }

    @Test
    public void leftScreensPollNoMoreAndTakeLateRepliesQuietly() throws Exception {
        AtomicInteger polls = counted("lineStation/listRunBus");
        open(0);
        ActivityController<LineMapDetailsActivity> map = Robolectric.buildActivity(LineMapDetailsActivity.class, tapMapButton()).setup();
        await(() -> count(markers(map.get()), "公交车") > 0);
        // Both screens are left while their polls are on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        map.pause().stop().destroy();
        screen.pause().stop().destroy();
        awaitRunningCalls();
        settle();
        // The count is taken only after those pending calls finish, so the next 6 simulated
        // seconds must add no new request.
        int left = polls.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        awaitRunningCalls();
        settle();
        assertEquals(left, polls.get());

        // Left, or turned, before the server tells whether the line is collected: no crash.
        AtomicBoolean hold = held("line/judgeLineCollection");
        // The screen is set up and torn down in one chain while the collection check is held, so
        // its reply arrives after destroy; passing means handling it raised nothing.
        Robolectric.buildActivity(LineDetailsActivity.class, line("0372001", "1路", 0)).setup().pause().stop().destroy();
        release(hold);
        awaitRunningCalls();
        settle();
    }

    @Test
    public void afterAFailedLoadALostRoadRequestAndTheMapButtonDoNotCrash() throws Exception {
        signIn(SAMPLE_PHONE);
        AtomicBoolean hold = held("lineStation/getLineDetail");
        a = Robolectric.buildActivity(LineDetailsActivity.class, line("0372999", "99路", 0)).setup().get();
        // The server says it has no such line; then the network is lost before the road request.
        release(hold);
        awaitRunningCalls();
        // Stopping the service makes every later request fail, including the one the screen makes
        // after the failed load.
        backend.stop();
        settle();
        settle();
        // The map button starts nothing when the line never loaded.
        assertNull(tapMapButton());
    }

    @Test
    public void anotherLineFromTheSameStationShowsItsOwnDirectionAndCollectState() throws Exception {
        oneDirection("0372101", 1);
        open(0);
        await(() -> a.findViewById(R.id.collect_btn).isSelected());
        popup(R.id.lines_btn).performClick();
        StationPassLinesListActivity s = Robolectric.buildActivity(StationPassLinesListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final ListView lines = s.findViewById(R.id.list_result);
        // Two lines pass the selected station; row 1 is the other line.
        await(() -> lines.getCount() == 2);
        lines.performItemClick(null, 1, 1);
        // The screen is on top (singleTop), so the line comes as a new intent.
        screen.newIntent(shadowOf(s).getNextStartedActivity());
        // The new intent must replace both the direction and the favourite state of the earlier
        // line.
        await(() -> "安阳工学院→安阳火车站".equals(header(R.id.line_start_end_station_name_view)) && !a.findViewById(R.id.collect_btn).isSelected());
        assertEquals("夜1路", header(R.id.tv_title));
        click(R.id.collect_btn);
        await(() -> "添加收藏成功".equals(toast()));
        boolean collected = false;
        // Accounts keeps the member's collected lines as maps, so the test checks the stored
        // lineNo directly.
        for (Map<String, Object> l : Accounts.byPhone(SAMPLE_PHONE).lines) collected |= "0372101".equals(l.get("lineNo"));
        assertTrue(collected);
    }
}
