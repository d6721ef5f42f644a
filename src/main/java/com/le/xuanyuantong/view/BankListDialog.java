/*
 * Shows a list of strings, supplied later through setBankListBean, in a dialog. A row tap closes
 * the dialog and passes the row index and the constructor's tag to the listener. Cancel only
 * closes. The tag lets one listener tell apart several dialogs.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.le.xuanyuantong.R;

import java.util.List;

/**
 * Single-choice list (banks, nationalities, sexes). Tapping a row closes the list and reports the
 * row's position together with the tag the dialog was made with.
 */
public class BankListDialog extends Dialog {
    /**
     * Passed back unchanged with every selection.
     */
    private final String tag;
    private ListView listView;
    private OnConfirmListner listner;

    public BankListDialog(Context context, String tag) {
        super(context, R.style.ViewsDialog);
        this.tag = tag;
        setContentView(R.layout.dialog_bank_list);
        listView = (ListView) findViewById(R.id.lv_bank_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the listener runs, so the listener can open the next
                // dialog.
                dismiss();
                if (listner != null) {
                    // The position is the index into the list last given to setBankListBean.
                    listner.selectItem(position, BankListDialog.this.tag);
                }
            }
        });
        // Cancel closes the dialog without calling the listener.
        findViewById(R.id.tv_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call replaces the adapter, so the rows always reflect the latest list.
     */
    public void setBankListBean(List<String> list) {
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
    }

    public void setOnConfirmListner(OnConfirmListner listner) {
        this.listner = listner;
    }

    public interface OnConfirmListner {
        void selectItem(int position, String tag);
    }
}
