/*
 * Robolectric tests of the bus search screen against the bus service. Each test builds the search
 * screen, types a key into its field and waits until the result list fills. It then reads rows
 * through the list's adapter and clicks one. The intent that click starts is used to build the
 * next screen, so that screen gets the same extras the app would pass. The last test holds chosen
 * server replies with the inherited held/release helpers, to see how late answers are handled.
 */
package com.le.xuanyuantong.bus;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.Bus.MoreLineStationPoiListActivity;
import com.le.xuanyuantong.Bus.StationPassLinesListActivity;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.mapservice.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1–C3: search as the user types, history, "more" lists, route to a place, lines through a station. */
public class BusSearchTest extends BusTestBase {

    /**
     * Builds the screen through setup (create, start, resume) and only sets the key, with no
     * search button pressed, so results must come from the typing alone. The helper returns only
     * after the list has at least one row, so the key must match something.
     */
    private LineStationSearchActivity search(String key) throws Exception {
        LineStationSearchActivity a = Robolectric.buildActivity(LineStationSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_key)).setText(key);
        final ListView result = a.findViewById(R.id.list_result);
        await(() -> result.getCount() > 0);
        return a;
    }

    /** Each row as "type:text", the text as the row shows it. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Passing a null convertView makes the adapter inflate and bind a fresh row, so the
            // text read is exactly what that row would display.
            View v = list.getAdapter().getView(i, null, list);
            out.add(((LineStationPoiModel) list.getItemAtPosition(i)).getModel_type() + ":"
                    + ((TextView) v.findViewById(R.id.txt_name)).getText());
        }
        return out;
    }

    @Test
    public void resultsAreGroupedWithTitlesAndMoreRows() throws Exception {
        // This key matches lines, stations and places, so all three groups and their titles
        // appear.
        LineStationSearchActivity a = search("路");
        ListView result = a.findViewById(R.id.list_result);
        assertTrue("the typed key shows the result list", result.isShown());
        List<String> rows = rows(result);
        // 5 lines: all shown, shortest names first, no "more" row.
        assertEquals(Arrays.asList("3:线路", "0:1路", "0:2路", "0:6路", "0:18路", "0:夜1路"), rows.subList(0, 6));
        // More than 3 stations: 3 shown, then a "more" row; 2 places: both shown, no "more" row.
        assertEquals("5:站点", rows.get(6));
        // Index 10 follows from the layout: the line title and 5 lines take 0–5, the station title
        // is 6, three stations take 7–9, and the "more" row is 10. The place title is 11 and the
        // two places are 12–13, giving 14 rows.
        assertEquals("6:查看更多站点", rows.get(10));
        assertEquals("7:地点", rows.get(11));
        assertEquals(14, rows.size());

        result.performItemClick(null, 10, 10);
        // getNextStartedActivity removes the intent from the shadow's queue, so each click's
        // intent is read once.
        Intent more = shadowOf(a).getNextStartedActivity();
        MoreLineStationPoiListActivity m = Robolectric.buildActivity(MoreLineStationPoiListActivity.class, more).setup().get();
        assertEquals("更多站点", ((TextView) m.findViewById(R.id.tv_title)).getText().toString());
        ListView all = m.findViewById(R.id.list_result);
        assertTrue(all.getCount() > 3);
        all.performItemClick(null, 0, 0);
        // The full list's first row opens that station, passing its name in the stationName extra.
        assertEquals("人民大道红旗路口", shadowOf(m).getNextStartedActivity().getStringExtra("stationName"));
    }

    @Test
    public void placeRowRoutesFromMyLocationAndIsKeptInHistory() throws Exception {
        // The base class clears any location fix before each test; a fix is taken here so the
        // route can start from the phone's position.
        LocationService.startLocation(RuntimeEnvironment.getApplication());
        await(() -> LocationService.isSuccess);
        LineStationSearchActivity a = search("文峰塔");
        ListView result = a.findViewById(R.id.list_result);
        assertEquals("2:文峰塔", rows(result).get(1));
        result.performItemClick(null, 1, 1);
        Intent route = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        String uri = route.getData().toString();
        // The route's from point is written longitude first, then latitude.
        assertTrue(uri, uri.contains("from=" + LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude()));
        assertTrue(uri, uri.contains("to=114.3528,36.098") && uri.contains("mode=bus"));

        // Reopened, the screen lists the history between its header and its "clear" footer.
        a = Robolectric.buildActivity(LineStationSearchActivity.class).setup().get();
        ListView history = a.findViewById(R.id.list_history);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_history).getVisibility());
        // Three rows are the header, the one place just chosen, and the clear footer; position 2
        // is the footer, so clicking it empties the history and the screen returns to its initial
        // layout.
        assertEquals(3, history.getCount());
        history.performItemClick(null, 2, 2);
        assertEquals(View.GONE, a.findViewById(R.id.layout_history).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_init).getVisibility());
    }

    @Test
    public void stationRowListsTheLinesThroughIt() throws Exception {
        LineStationSearchActivity a = search("人民公园");
        ListView result = a.findViewById(R.id.list_result);
        assertEquals("1:人民公园", rows(result).get(1));
        // Row 1 is the station itself, just under the station group's title at row 0.
        result.performItemClick(null, 1, 1);
        Intent station = shadowOf(a).getNextStartedActivity();
        assertEquals("人民公园", station.getStringExtra("stationName"));

        StationPassLinesListActivity s = Robolectric.buildActivity(StationPassLinesListActivity.class, station).setup().get();
        final ListView lines = s.findViewById(R.id.list_result);
        // The lines through the station load asynchronously after setup, so the list is awaited
        // before it is read.
        await(() -> lines.getCount() > 0);
        assertEquals("同站线路", ((TextView) s.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1路", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.txt_name)).getText().toString());
        lines.performItemClick(null, 0, 0);
        Intent line = shadowOf(s).getNextStartedActivity();
        assertEquals(LineDetailsActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("0372001", line.getStringExtra("lineNo"));
    }

    @Test
    public void aLateReplyForAnEarlierKeyOrALeftScreenChangesNothing() throws Exception {
        // Only replies to requests whose key field equals the first key are held; the second key's
        // reply is free. That second reply therefore reaches the screen first, and the earlier one
        // arrives afterwards.
        AtomicBoolean late = held("lineStation/search", "key", "人民");
        ActivityController<LineStationSearchActivity> screen = Robolectric.buildActivity(LineStationSearchActivity.class).setup();
        LineStationSearchActivity a = screen.get();
        EditText key = a.findViewById(R.id.edt_key);
        key.setText("人民");
        key.setText("路");
        final ListView result = a.findViewById(R.id.list_result);
        await(() -> result.getCount() > 0);
        // awaitRunningCalls and settle let the held reply finish and be delivered before the rows
        // are checked again.
        release(late);
        awaitRunningCalls();
        settle();
        // The "more" row is still at 10 and every listed station contains the second key, so the
        // earlier key's late reply did not replace the results.
        assertEquals("6:查看更多站点", rows(result).get(10));
        result.performItemClick(null, 10, 10);
        MoreLineStationPoiListActivity m = Robolectric.buildActivity(MoreLineStationPoiListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView all = m.findViewById(R.id.list_result);
        for (int i = 0; i < all.getCount(); i++) {
            String station = ((LineStationPoiModel) all.getItemAtPosition(i)).getStationName();
            assertTrue(station, station.contains("路"));
        }

        // Back before the reply comes.
        late = held("lineStation/search");
        // With no fields given, every search reply is held, so the reply for this key is still
        // pending when the screen is destroyed; the test passes if delivering it afterwards throws
        // nothing.
        key.setText("文峰塔");
        screen.pause().stop().destroy();
        release(late);
        awaitRunningCalls();
        settle();
    }
}
