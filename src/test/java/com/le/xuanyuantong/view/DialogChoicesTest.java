/*
 * Robolectric tests that open the pickers, prompts and sheets of several screens and check that
 * only the chosen button changes anything. Each test builds its activity directly, opens a dialog
 * through click(), finds it with front() or tips(), and then reads back screen text, backend
 * Account fields or started intents. click() idles the main looper and re-enables ButterKnife's
 * static click guard before each tap, so consecutive taps in one test are not dropped.
 */
package com.le.xuanyuantong.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.JobTestBase;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.Main.SelfInfoActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.util.StoreSearchHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Account;
import backend.Accounts;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the pickers, the amount buttons and the prompts hand back to the screens that use them. */
public class DialogChoicesTest extends JobTestBase {

    /**
     * Cancelling the sex and date pickers, and confirming the city picker with only a province
     * chosen, must leave the labels and the account as they were.
     */
    @Test
    public void profilePickersCancelledOrIncompleteChangeNothing() throws Exception {
        signIn(SAMPLE_PHONE);
        Account account = Accounts.byPhone(SAMPLE_PHONE);
        SelfInfoActivity screen = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
        click(screen, R.id.ll_sex);
        front().findViewById(R.id.tv_sex_cancel).performClick();
        click(screen, R.id.ll_birth);
        Dialog date = front();
        ((DatePicker) date.findViewById(R.id.dp_date)).updateDate(2001, 0, 2);
        date.findViewById(R.id.tv_date_cancel).performClick();
        click(screen, R.id.ll_city);
        Dialog city = front();
        // Only a province is picked, so confirming shows a toast and keeps the dialog open.
        pick(city, R.id.lv_province, 0);
        city.findViewById(R.id.tv_picker_sure).performClick();
        assertEquals("请选择省份和城市", ShadowToast.getTextOfLatestToast());
        assertTrue(city.isShowing());
        settle();
        // settle() runs first, so any late update would already be on the labels before they are
        // compared.
        assertEquals("男", text(screen, R.id.tv_sex));
        assertEquals("1990-05-01", text(screen, R.id.tv_birth));
        assertEquals("河南省 安阳市", text(screen, R.id.tv_city));
        assertEquals("1", account.gender);
        assertEquals("1990-05-01", account.birthday);
    }

    @Test
    public void promptsAndSheetsActOnlyOnTheChosenButton() throws Exception {
        signIn(SAMPLE_PHONE);
        BusOpenActivity bus = Robolectric.buildActivity(BusOpenActivity.class).setup().get();
        // Waits until the button text shows the service as open before trying to close it.
        await(() -> text(bus, R.id.btn_open).equals("关闭服务"));
        click(bus, R.id.btn_open);
        // Cancelling the first prompt keeps the service open on the account.
        tips(false);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已开通", Accounts.byPhone(SAMPLE_PHONE).busService);
        click(bus, R.id.btn_open);
        tips(true);
        tips(false); // 您有未支付订单: declining leaves the screen, not for the unpaid orders
        assertTrue(bus.isFinishing());
        // Declining starts no activity and only finishes the screen.
        assertNull(shadowOf(bus).getNextStartedActivity());
        click(bus, R.id.tv_right);
        ((android.view.ViewGroup) front().findViewById(R.id.ll_sheet_items)).getChildAt(0).performClick();
        await(() -> shadowOf(bus).peekNextStartedActivity() != null);
        assertEquals("扫码乘车说明", ((InfoBean) shadowOf(bus).getNextStartedActivity().getSerializableExtra("infoBean")).getPUBTITLE());

        // TrafficFragment is hosted in a bare AppCompatActivity so its list can be read without
        // its usual screen.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = screen.get();
        TrafficFragment travel = new TrafficFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, travel).commitNow();
        // Building BusRouteActivity with a from/to pair and their coordinates leaves a route
        // record that the fragment's list shows.
        Robolectric.buildActivity(BusRouteActivity.class, new Intent().putExtra("from", "火车站").putExtra("to", "人民公园")
                .putExtra("fromLatLng", new LatLng(36.09, 114.40)).putExtra("toLatLng", new LatLng(36.10, 114.35))).setup();
        ListView rows = (ListView) travel.getView().findViewById(R.id.list_view);
        for (boolean confirm : new boolean[]{false, true}) {
            // The list must hold seven rows before each round, so the cancel round proves
            // cancelling removed nothing; after the confirm round it holds four.
            assertEquals(7, rows.getAdapter().getCount());
            // Row 6 is built fresh from the adapter and its layoutMain tapped to raise the custom
            // dialog.
            rows.getAdapter().getView(6, null, rows).findViewById(R.id.layoutMain).performClick();
            front().findViewById(confirm ? R.id.tv_custom_confirm : R.id.tv_custom_cancel).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(4, rows.getAdapter().getCount());
        // After confirming, the stored search history is gone.
        assertNull(StoreSearchHistory.getInstance().getSearchHistoryList(RuntimeEnvironment.getApplication()));
        screen.pause().stop().destroy();   // the tab leaves the event bus for later tests
    }

    private static Dialog front() throws Exception {
        // Waits until the latest dialog exists and is showing, then returns it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void tips(boolean confirm) throws Exception {
        // Waits for a showing dialog that has the tips confirm button, then taps confirm or
        // cancel.
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(confirm ? R.id.tv_tips_confirm : R.id.tv_tips_cancel).performClick();
    }

    private static void pick(Dialog dialog, int listId, int position) {
        ListView list = (ListView) dialog.findViewById(listId);
        // Builds the row view from the adapter and passes the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A tap; ButterKnife's one-tap-per-frame guard is re-armed first, as the next frame would. */
    private static void click(Activity activity, int id) throws Exception {
        // Runs queued main-thread tasks first, so work started by the previous tap finishes before
        // this one.
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        // Assumes the view is a TextView and returns its text as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
