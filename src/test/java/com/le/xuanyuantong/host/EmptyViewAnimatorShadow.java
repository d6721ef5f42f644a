package com.le.xuanyuantong.host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator divides by the child count when it turns; a phone's flipper with no
 * children just stays empty (the home tab's ticker for a member with no messages). Registered in
 * robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class EmptyViewAnimatorShadow extends ShadowViewAnimator {
    @RealObject
    private ViewAnimator animator;

    @Implementation
    @Override
    protected void showNext() {
        if (animator.getChildCount() > 0) super.showNext();
    }

    @Implementation
    @Override
    protected void showPrevious() {
        if (animator.getChildCount() > 0) super.showPrevious();
    }
}
