/*
 * Shows occupations fetched from the server as one flat list and returns the tapped one to the
 * caller. onCreate wires the back button and the row tap, then starts the request. The callback
 * flattens the category map into two lists, jobs and the row labels, kept in the same order so
 * that a row position indexes straight into jobs. The result goes back with JOB_RESULT_CODE as the
 * result code, not RESULT_OK, so the caller must match on that value.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.JobBean;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择职业: the server's occupations by category; a tap returns jobName and jobCode.
 */
public class OccupationActivity extends BaseActivity {
    /**
     * Passed as the resultCode to setResult. It is public and not final, so a change made at run
     * time alters what callers receive.
     */
    public static int JOB_RESULT_CODE = 113;
    /**
     * Filled only by the request callback. Row positions index into it, so it must stay in step
     * with the adapter's label list.
     */
    private final List<JobBean> jobs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid because jobs and names were appended together in the same
                // loop.
                JobBean job = jobs.get(position);
                setResult(JOB_RESULT_CODE, new Intent().putExtra("jobName", job.getNAME()).putExtra("jobCode", job.getCode()));
                finish();
            }
        });
        showLodingDialog();
        Retrofit.getApi().GetJobInfomation().enqueue(new ApiCallBack<BaseEntity<Map<String, List<JobBean>>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<Map<String, List<JobBean>>> entity, String msg) {
                // Closed before the branch so the dialog goes away on both failure and success.
                closeLodingDialog();
                if (!success || entity.getData() == null) {
                    // A failed call shows the server message, and a successful call without data
                    // shows the no_data text.
                    showShortToast(success ? context.getString(R.string.no_data) : msg);
                    return msg;
                }
                List<String> names = new ArrayList<>();
                for (Map.Entry<String, List<JobBean>> e : entity.getData().entrySet()) {
                    for (JobBean job : e.getValue()) {
                        jobs.add(job);
                        // Each label is "category - name", so key "IT" with job "Engineer" gives
                        // "IT - Engineer".
                        names.add(e.getKey() + " - " + job.getNAME());
                    }
                }
                // The adapter is set once, after the whole map is read. An empty map leaves the
                // list empty and shows no toast.
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                return msg;
            }
        });
    }
}
