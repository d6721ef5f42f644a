/*
 * Shows the stored boarding and alighting alarms and lets the user clear either one. onCreate
 * binds the views and then calls showAlarms. showAlarms asks describe for each alarm's text and
 * hides the row of any alarm that has none. Each clear button runs clear, which overwrites that
 * alarm's five preference values and then calls showAlarms again, so the screen updates at once.
 */
package com.le.xuanyuantong.Bus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.util.SharedPreferencesUtils;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;

import java.util.List;

/**
 * 到站提醒：the boarding and alighting alarms that LineDetailsActivity stores under the
 * Contects.NAOLING_* keys, each with a button that clears it.
 */
public class NaoLingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two alarm rows are shown or hidden independently, and emptyView appears only when both
     * are hidden.
     */
    private View onLayout, offLayout, emptyView;
    private TextView onText, offText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_nao_ling_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("到站提醒");
        onLayout = findViewById(R.id.naoling_on_layout);
        offLayout = findViewById(R.id.naoling_off_layout);
        emptyView = findViewById(R.id.no_naoling_view);
        onText = (TextView) findViewById(R.id.naoling_on_text);
        offText = (TextView) findViewById(R.id.naoling_off_text);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.naoling_on_clear_btn).setOnClickListener(this);
        findViewById(R.id.naoling_off_clear_btn).setOnClickListener(this);
        // Runs last because it writes into the views bound just above.
        showAlarms();
    }

    @Override
    public void onClick(View view) {
        // Both clear cases pass the same five key roles in the same order, differing only in the
        // ON_ or OFF_ prefix.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.naoling_on_clear_btn:
                // clear refreshes the rows before the toast is shown.
                clear(Contects.NAOLING_ON_KEY_CURRENT_STATION, Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, Contects.NAOLING_ON_KEY_LINE_NO,
                        Contects.NAOLING_ON_KEY_IS_UP_DOWN, Contects.NAOLING_ON_KEY_STATION_LIST);
                showShortToast("取消上车闹铃");
                break;
            case R.id.naoling_off_clear_btn:
                clear(Contects.NAOLING_OFF_KEY_CURRENT_STATION, Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, Contects.NAOLING_OFF_KEY_LINE_NO,
                        Contects.NAOLING_OFF_KEY_IS_UP_DOWN, Contects.NAOLING_OFF_KEY_STATION_LIST);
                showShortToast("取消下车闹铃");
                break;
        }
    }

    /**
     * Each describe result is used twice: as the row text and, through null, to decide that row's
     * visibility.
     */
    private void showAlarms() {
        String on = describe(Contects.NAOLING_ON_KEY_CURRENT_STATION, Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO,
                Contects.NAOLING_ON_KEY_LINE_NO, Contects.NAOLING_ON_KEY_STATION_LIST);
        String off = describe(Contects.NAOLING_OFF_KEY_CURRENT_STATION, Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO,
                Contects.NAOLING_OFF_KEY_LINE_NO, Contects.NAOLING_OFF_KEY_STATION_LIST);
        onText.setText(on);
        offText.setText(off);
        // Example: with only the boarding alarm stored, on is a string and off is null, so
        // onLayout shows and offLayout and emptyView are hidden.
        onLayout.setVisibility(on == null ? View.GONE : View.VISIBLE);
        offLayout.setVisibility(off == null ? View.GONE : View.VISIBLE);
        // Example: after both alarms are cleared, both texts are null and only emptyView is
        // visible.
        emptyView.setVisibility(on == null && off == null ? View.VISIBLE : View.GONE);
    }

    /** "站名\n线路 X 开往 终点站 · 提前N站提醒", or null when no alarm is stored under these keys. */
    private String describe(String stationKey, String tiqianKey, String lineKey, String listKey) {
        // A stored station value that Gson parses to null, such as the empty string clear writes,
        // is what marks this alarm as absent.
        Station station = new Gson().fromJson(SharedPreferencesUtils.getStringValue(stationKey), Station.class);
        if (station == null) {
            return null;
        }
        // The station list is optional; when it parses to null or is empty, the text simply omits
        // the terminus part.
        List<Station> list = new Gson().fromJson(SharedPreferencesUtils.getStringValue(listKey), new TypeToken<List<Station>>() {
        }.getType());
        // Defaults to -1 when unset; any value of 0 or below falls into the plain 到站提醒 wording
        // below.
        int tiqian = SharedPreferencesUtils.getIntValue(tiqianKey, -1);
        StringBuilder text = new StringBuilder(station.getStationName()).append("\n线路 ")
                .append(SharedPreferencesUtils.getStringValue(lineKey));
        if (list != null && !list.isEmpty()) {
            // The terminus is the last station in the stored list.
            text.append(" 开往 ").append(list.get(list.size() - 1).getStationName());
        }
        return text.append(tiqian > 0 ? " · 提前" + tiqian + "站提醒" : " · 到站提醒").toString();
    }

    /** Clears an alarm with the same values LineDetailsActivity writes when the alarm is toggled off. */
    private void clear(String stationKey, String tiqianKey, String lineKey, String upDownKey, String listKey) {
        // An empty station value is enough for describe to return null, so the other four writes
        // only reset the remaining fields.
        SharedPreferencesUtils.saveStringValue(stationKey, "");
        SharedPreferencesUtils.saveIntValue(tiqianKey, -1);
        SharedPreferencesUtils.saveStringValue(lineKey, "");
        SharedPreferencesUtils.saveIntValue(upDownKey, -1);
        SharedPreferencesUtils.saveStringValue(listKey, "");
        // Redraws immediately so the cleared row disappears while the screen is open.
        showAlarms();
    }
}
