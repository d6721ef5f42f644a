/*
 * Bottom-anchored, full-width dialogs. fitBottom sets the window gravity and width for any dialog
 * and is shared by the pickers and the action sheet. Builder is the only way to create this class
 * itself: it sets the content view and then applies fitBottom.
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.le.xuanyuantong.R;

/**
 * Full-width dialog at the bottom of the screen holding the caller's own view.
 */
public class BottomDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private BottomDialog(Context context) {
        super(context, R.style.ViewsDialog);
    }

    /** Puts a dialog's window at the bottom, full width. */
    static void fitBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        /**
         * Makes a new dialog on each call; the builder keeps the view, so calling create twice
         * reuses the same view.
         */
        public BottomDialog create() {
            BottomDialog dialog = new BottomDialog(context);
            dialog.setContentView(contentView);
            fitBottom(dialog);
            return dialog;
        }
    }
}
