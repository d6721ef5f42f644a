/*
 * Finds RadioButtons at any depth and gives each the same child listener. When a button turns on,
 * its id is stored and every other button in the tree is turned off. The external listener is told
 * only about buttons turning on, never about buttons turning off.
 */
package com.le.xuanyuantong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested layouts (e.g. rows of amounts): checking one
 * unchecks the others. The listener hears each button the user checks, not clearCheck().
 */
public class CompoundRadioGroup extends LinearLayout {
    /**
     * Id of the checked button, or NO_ID when none is checked.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;
    /**
     * True while this group turns buttons off itself, so those changes are ignored by the child
     * listener.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Turning off is ignored; only the button being turned on decides the state.
            if (updating || !isChecked) {
                return;
            }
            checkedId = button.getId();
            // Turns off every other button in the tree, including buttons in sibling layouts that
            // a plain RadioGroup would not reach.
            setOthersUnchecked(CompoundRadioGroup.this);
            if (listener != null) {
                listener.onCheckedChanged(CompoundRadioGroup.this, checkedId);
            }
        }
    };

    public CompoundRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Catches the buttons from the XML layout.
        watch(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs again to pick up buttons added in code after inflation; wiring a button twice only
        // sets the same listener again.
        watch(this);
    }

    private void watch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    // Each button needs a distinct id, because checkedId is the only thing that
                    // tells the checked button apart.
                    child.setId(View.generateViewId());
                }
                if (((RadioButton) child).isChecked()) {
                    // If several buttons start checked, the last one in tree order becomes
                    // checkedId.
                    checkedId = child.getId();
                }
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                watch((ViewGroup) child);
            }
        }
    }

    private void setOthersUnchecked(ViewGroup group) {
        updating = true;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() != checkedId) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                setOthersUnchecked((ViewGroup) child);
            }
        }
        updating = false;
    }

    public void clearCheck() {
        // With NO_ID no button matches, so setOthersUnchecked turns all of them off; the listener
        // is not called.
        checkedId = View.NO_ID;
        setOthersUnchecked(this);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /** The checked button, or null when none is checked. */
    public RadioButton getRadioButtonByCheckedId(int id) {
        // The search goes through every descendant, so nested buttons are found.
        return id == View.NO_ID ? null : (RadioButton) findViewById(id);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundRadioGroup group, int checkedId);
    }
}
