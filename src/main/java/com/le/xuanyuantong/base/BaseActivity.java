/*
 * Base screen for the app's activities: keeps this as context for subclasses and offers toast,
 * keyboard and navigation helpers. It owns one lazily built, non-cancelable loading dialog per
 * screen: showLodingDialog creates or retitles it and shows it, closeLodingDialog hides it, and
 * onDestroy closes it.
 */
package com.le.xuanyuantong.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.ToastUtil;

public class BaseActivity extends AppCompatActivity {

    protected Context context;
    private Dialog lodingDialog;
    private TextView lodingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use context instead of this, e.g. inside listeners.
        context = this;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        closeLodingDialog();
        super.onDestroy();
    }

    public void showShortToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    public void showLodingDialog() {
        showLodingDialog("加载中...");
    }

    /**
     * Shows the one loading dialog of this screen with the given text; a second call only changes
     * the text.
     */
    public void showLodingDialog(String msg) {
        // No dialog is shown on a finishing screen, since its window may already be going away.
        if (isFinishing()) {
            return;
        }
        // Built only once; later calls only reuse the same dialog and text view.
        if (lodingDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not dp.
            layout.setPadding(40, 30, 40, 30);
            // Black at alpha 0xCC, roughly 80% opaque, behind the spinner and text.
            layout.setBackgroundColor(0xCC000000);
            layout.addView(new ProgressBar(this));
            lodingText = new TextView(this);
            lodingText.setTextColor(Color.WHITE);
            layout.addView(lodingText);
            lodingDialog = new Dialog(this, R.style.LodingDialog);
            // Back cannot dismiss it, so each show must be matched by closeLodingDialog.
            lodingDialog.setCancelable(false);
            lodingDialog.setContentView(layout);
        }
        lodingText.setText(msg);
        // The isShowing check keeps a second call from showing the dialog twice.
        if (!lodingDialog.isShowing()) {
            lodingDialog.show();
        }
    }

    /**
     * Closes the loading dialog; does nothing when none is shown.
     */
    public void closeLodingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog opened with a message.
     */
    public void closeLodingDialogWhitTips() {
        closeLodingDialog();
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        // Only an EditText focus hides the keyboard; with no focus or another view nothing
        // happens.
        if (focus instanceof EditText) {
            ETUtil.hideSoftKeyboard(this, (EditText) focus);
        }
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // Null extras just start the activity without extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Asks the screen to rebuild its options menu.
     */
    public void showMenu() {
        // Makes the framework call onCreateOptionsMenu again.
        supportInvalidateOptionsMenu();
    }

    /**
     * Typeface of the arrival time and distance figures.
     */
    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
