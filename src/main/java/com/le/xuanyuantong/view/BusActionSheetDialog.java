/*
 * Wraps a plain Dialog built by builder(). builder() must run before the other methods, because it
 * creates the dialog and the item container they use. Items are then added in display order, and
 * show() opens the sheet. Every tap on an item or on cancel closes the sheet.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.R;

/**
 * Action sheet at the bottom of the screen: the added items above a 取消 button. Tapping an item
 * closes the sheet and reports its place, 1 for the first item.
 */
public class BusActionSheetDialog {
    private final Context context;
    /**
     * Both fields are null until builder() runs.
     */
    private Dialog dialog;
    private LinearLayout items;

    public BusActionSheetDialog(Context context) {
        this.context = context;
    }

    public BusActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bus_action_sheet, null);
        items = (LinearLayout) view.findViewById(R.id.ll_sheet_items);
        dialog = new Dialog(context, R.style.ViewsDialog);
        dialog.setContentView(view);
        // Anchors the sheet to the bottom at full width, like the other bottom dialogs.
        BottomDialog.fitBottom(dialog);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public BusActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BusActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BusActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number is fixed from the child count before this row is added: the first item gets
        // 1, the third gets 3.
        final int which = items.getChildCount() + 1;
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.view_bus_action_sheet_item, items, false);
        item.setText(text);
        // The enum holds a #RRGGBB string, which parseColor turns into an int colour.
        item.setTextColor(Color.parseColor(color.rgb));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Reports the stored number, not the row's current index; items are never
                    // removed here, so the two stay equal.
                    listener.onClick(which);
                }
            }
        });
        items.addView(item);
        return this;
    }

    /**
     * Needs builder() to have run first, or dialog is null.
     */
    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        /**
         * The only colour offered to callers.
         */
        Cyan("#00A5B5");

        private final String rgb;

        SheetItemColor(String rgb) {
            this.rgb = rgb;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
