/*
 * Tests SelectAddressActivity's three ways to pick an address: input tips with a search history,
 * the current location, and a point chosen on SelectAddressOnMapActivity. Each pick finishes the
 * picker with result code 99 and a SelectAddressSearchModel in the "model" extra. locate sets the
 * xyt.location property that the location fix follows, then runs LocationService.
 */
package com.le.xuanyuantong.bus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.SelectAddressActivity;
import com.le.xuanyuantong.Bus.SelectAddressOnMapActivity;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.mapservice.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: an address picked by input tips, by my location or on the map. */
public class AddressPickTest extends BusTestBase {

    private static SelectAddressActivity open() {
        // Type 0 opens the picker for a new address.
        return Robolectric.buildActivity(SelectAddressActivity.class, new Intent().putExtra("type", 0)).setup().get();
    }

    private static SelectAddressSearchModel picked(SelectAddressActivity a, int resultCode) {
        // Checks that the picker finished with the given code and returns its model extra.
        assertTrue(a.isFinishing());
        assertEquals(resultCode, shadowOf(a).getResultCode());
        return (SelectAddressSearchModel) shadowOf(a).getResultIntent().getSerializableExtra("model");
    }

    private static void locate(String where) throws Exception {
        // A null argument leaves the property as earlier set.
        if (where != null) System.setProperty("xyt.location", where);
        LocationService.startLocation(RuntimeEnvironment.getApplication());
        settle();
    }

    /** A finger drags the map by dx pixels. */
    private static void drag(View map, float dx) {
        // Picks a start so both ends stay at positive x. For dx 20000 the drag runs from 10 to
        // 20010; for dx -50 it runs from 60 to 10.
        float x = dx > 0 ? 10 : 10 - dx;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, 100, 0));
    }

    @Test
    public void tipIsPickedAndKeptInHistory() throws Exception {
        SelectAddressActivity a = open();
        ((EditText) a.findViewById(R.id.editText_place)).setText("人民公园");
        final RecyclerView tips = a.findViewById(R.id.search_list_view);
        // The tips arrive as a server reply, so the test polls until the list fills.
        await(() -> tips.getAdapter().getItemCount() > 0);
        row(tips, 0).performClick();
        SelectAddressSearchModel m = picked(a, 99);
        assertEquals("人民公园", m.getName());
        // Locations are "longitude,latitude".
        assertEquals("114.3487,36.0918", m.getLocation());

        // Changing a common address (type 5, as its dialog opens the screen) to a place from the history.
        SelectAddressSearchModel common = new SelectAddressSearchModel("文峰塔", "114.3489,36.0958");
        common.setAddressId("7");
        // Type 5 with old_model edits a common address. The pick takes its name from the history
        // row but keeps the old model's addressId, here "7".
        a = Robolectric.buildActivity(SelectAddressActivity.class, new Intent().putExtra("type", 5).putExtra("old_model", common)).setup().get();
        row((RecyclerView) a.findViewById(R.id.history_list_view), 0).performClick();
        m = picked(a, 99);
        assertEquals("人民公园", m.getName());
        assertEquals("7", m.getAddressId());

        a = open();
        RecyclerView history = a.findViewById(R.id.history_list_view);
        // Exactly one entry: the first pick stored it, and the type 5 pick from history added
        // none.
        assertEquals(1, history.getAdapter().getItemCount());
        a.findViewById(R.id.delete_history_btn).performClick();
        assertEquals(0, history.getAdapter().getItemCount());

        // Back before the tips come.
        ActivityController<SelectAddressActivity> left = Robolectric.buildActivity(SelectAddressActivity.class, new Intent().putExtra("type", 0)).setup();
        ((EditText) left.get().findViewById(R.id.editText_place)).setText("人民");
        // The screen is destroyed with the tips request still pending. settle then lets the late
        // reply arrive, and the test passes as long as that reply throws nothing.
        left.pause().stop().destroy();
        settle();
    }

    @Test
    public void myLocationIsPickedOnlyFromAGoodFix() throws Exception {
        // "none" yields no fix, so isSuccess stays false.
        locate("none");
        assertFalse(LocationService.isSuccess);
        SelectAddressActivity a = open();
        a.findViewById(R.id.btn_locaiton).performClick();
        assertEquals("定位异常，请检查定位服务是否开启", toast());
        // Without a good fix, the location button only shows a toast and keeps the picker open.
        assertFalse(a.isFinishing());
        // The map picker still opens, where the map starts.
        a.findViewById(R.id.btn_map).performClick();
        Robolectric.buildActivity(SelectAddressOnMapActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        settle();

        locate("36.0976,114.3925");
        a.findViewById(R.id.btn_locaiton).performClick();
        SelectAddressSearchModel m = picked(a, 99);
        // The "latitude,longitude" given to locate comes back swapped as "longitude,latitude".
        assertEquals("114.3925,36.0976", m.getLocation());
        assertEquals(LocationService.mapLocation.getPoiName(), m.getName());
    }

    @Test
    public void pointOnTheMapIsNamedAndPicked() throws Exception {
        locate(null);
        SelectAddressActivity a = open();
        a.findViewById(R.id.btn_map).performClick();
        Intent toMap = shadowOf(a).getNextStartedActivity();
        SelectAddressOnMapActivity map = Robolectric.buildActivity(SelectAddressOnMapActivity.class, toMap).setup().get();
        final TextView name = map.findViewById(R.id.name_view);
        // The name comes from a reverse lookup that arrives later, so the test waits for it.
        await(() -> name.getText().toString().startsWith("河南省安阳市"));
        map.findViewById(R.id.sure_btn).performClick();
        // The map screen returns code 10. The picker turns that result into its own code 99.
        assertEquals(10, shadowOf(map).getResultCode());
        Intent back = shadowOf(map).getResultIntent();
        assertEquals(name.getText().toString(), ((SelectAddressSearchModel) back.getSerializableExtra("model")).getName());

        // Hands the map screen's result back to the picker as the system would.
        shadowOf(a).receiveResult(toMap, 10, back);
        SelectAddressSearchModel m = picked(a, 99);
        assertEquals(name.getText().toString(), m.getName());
        assertEquals("114.3925,36.0976", m.getLocation());

        // Dragged far out of the city, the point has no address, and the last point's name is not kept for it.
        final SelectAddressOnMapActivity far = Robolectric.buildActivity(SelectAddressOnMapActivity.class, toMap).setup().get();
        final TextView farName = far.findViewById(R.id.name_view);
        await(() -> farName.getText().toString().startsWith("河南省安阳市"));
        // A 20000-pixel drag moves the centre far outside the city.
        drag(far.findViewById(R.id.mapView), 20000);
        await(() -> "未知".equals(farName.getText().toString()));
        far.findViewById(R.id.sure_btn).performClick();
        // With the name "未知", confirming only shows this toast and the screen stays open.
        assertEquals("未知地点，请重新选择！", toast());
        assertFalse(far.isFinishing());
    }
}
