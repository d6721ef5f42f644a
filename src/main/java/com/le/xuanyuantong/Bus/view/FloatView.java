/*
 * Hosts one centred TextView, 160×460 px by default, that the user can drag anywhere inside this
 * layout. A tap without movement reports a click to the listener, and a drag ends by sliding the
 * view to the nearer left or right edge. onTouchEvent records the press point, places the child
 * through its leftMargin and topMargin on each move, and on release either calls the listener or
 * starts one of two inner animations that rewrite the left margin frame by frame. mFloatWidth and
 * mFloatHeight are shared by layout, hit testing, clamping and animation, so sizes should change
 * through setViewSize.
 */
package com.le.xuanyuantong.Bus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FloatView extends RelativeLayout {
	private TextView mView;
	private float mTouchX;
	private float mTouchY;
	private int mFloatWidth;
	private int mFloatHeight;
	private Context mContext;
	/**
	 * Set once the finger has moved more than 10 px from the press point on either axis; tells a
	 * tap from a drag and is cleared on release.
	 */
	private boolean mMove;
	/**
	 * True when the press landed inside the child's bounds; while set, every touch event is
	 * consumed here.
	 */
	private boolean mDrag;
	private OnFloatClickListener mOnFloatClickListener;

	public void setOnFloatClickListener(OnFloatClickListener onFloatClickListener) {
		mOnFloatClickListener = onFloatClickListener;
	}

	public interface OnFloatClickListener {
		void onFloatClick();
	}

	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mFloatWidth = 160;
		mFloatHeight = 460;
		initView();
	}

	private void initView() {
		mView = new TextView(mContext);
		LayoutParams lp = new LayoutParams(mFloatWidth, mFloatHeight);
		mView.setLayoutParams(lp);
		addView(mView);
		mView.setGravity(Gravity.CENTER);
	}

	public LayoutParams getViewLayoutParams() {
		return (LayoutParams) mView.getLayoutParams();
	}

	/**
	 * Params set here leave mFloatWidth and mFloatHeight unchanged, and hit testing and clamping
	 * keep using those stored sizes.
	 */
	public void setViewLayoutParams(LayoutParams lp) {
		if (lp != null) {
			mView.setLayoutParams(lp);
		}
	}

	/**
	 * Non-positive sizes are ignored. The new params have zero margins, so the child returns to
	 * the top-left corner.
	 */
	public void setViewSize(int width, int height) {
		if (width>0 && height>0) {
			mFloatWidth = width;
			mFloatHeight = height;
			LayoutParams lp = new LayoutParams(mFloatWidth, mFloatHeight);
			mView.setLayoutParams(lp);
		}
	}

	public void setViewContent(String content) {
		if (content != null) {
			mView.setText(content);
		}
	}

	public void setViewTextSize(int unit, float size) {
		mView.setTextSize(unit, size);
	}

	public void setViewTextColor(int color) {
		mView.setTextColor(color);
	}

	public void setViewBackground(int resId) {
		mView.setBackgroundResource(resId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x, y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchX = event.getX();
			mTouchY = event.getY();
			float curX = mView.getX();
			float curY = mView.getY();
			// Strict bounds: with the child at x=0 and 160 wide, a press at exactly x=0 or x=160
			// does not start a drag.
			if (mTouchX > curX && mTouchX < curX + mFloatWidth
					&& mTouchY > curY && mTouchY < curY + mFloatHeight) {
				mDrag = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			y = event.getY();
			if (Math.abs(mTouchX - x) > 10 || Math.abs(mTouchY - y) > 10) {
				mMove = true;
			}
			// keep the floating view fully inside this layout
			if (x < mFloatWidth / 2)
				x = mFloatWidth / 2;
			// Clamps the centre so the child stays inside: with width 1080 and child width 160, x
			// stays in 80..1000, giving leftMargin 0..920.
			if (x > getWidth() - mFloatWidth / 2)
				x = getWidth() - mFloatWidth / 2;
			if (y < mFloatHeight / 2)
				y = mFloatHeight / 2;
			if (y > getHeight() - mFloatHeight / 2)
				y = getHeight() - mFloatHeight / 2;

			LayoutParams lp = new LayoutParams(mFloatWidth, mFloatHeight);
			// The touch point becomes the child's centre, so margins are the centre minus half the
			// size.
			lp.topMargin = (int) y - mFloatHeight / 2;
			lp.leftMargin = (int) x - mFloatWidth / 2;
			mView.setLayoutParams(lp);
			break;
		case MotionEvent.ACTION_UP:
			// Under the 10 px threshold the gesture counts as a tap, and this runs whether or not
			// the press hit the child.
			if (mMove == false) {
				if (mOnFloatClickListener != null) {
					mOnFloatClickListener.onFloatClick();
				}
			} else {
				// snap to the nearer side
				if (mView.getX() < (getWidth() - mFloatWidth) / 2)
					mView.startAnimation(new FloatLeftAnim(mView.getX()));
				else
					mView.startAnimation(new FloatRightAnim(mView.getX()));
			}
			// Both flags are cleared so the next gesture starts fresh.
			mDrag = false;
			mMove = false;
			break;
		default:
			break;
		}
		// Returning true on the press keeps the following MOVE and UP events coming to this view;
		// otherwise RelativeLayout's default handling decides.
		return !mDrag ? super.onTouchEvent(event) : true;
	}

	/**
	 * Over 100 ms, moves leftMargin linearly from the captured x to 0; from curX=400, the halfway
	 * frame gives 200. The Transformation is unused, because movement comes from the layout
	 * updates.
	 */
	private class FloatLeftAnim extends Animation {
		private float mCurX;

		public FloatLeftAnim(float curX) {
			mCurX = curX;
			setDuration(100);
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			LayoutParams lpImage = (LayoutParams) mView.getLayoutParams();
			lpImage.leftMargin = (int) (mCurX * (1 - interpolatedTime));
			mView.setLayoutParams(lpImage);
		}
	}

	/**
	 * Over 100 ms, moves leftMargin from curX to getWidth()-mFloatWidth; with width 1080, child
	 * width 160 and curX=600, the target is 920 and the halfway frame gives 760.
	 */
	private class FloatRightAnim extends Animation {
		private float mCurX;

		public FloatRightAnim(float curX) {
			mCurX = curX;
			setDuration(100);
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			LayoutParams lpImage = (LayoutParams) mView.getLayoutParams();
			lpImage.leftMargin = (int) (mCurX + (getWidth() - mFloatWidth - mCurX)
					* interpolatedTime);
			mView.setLayoutParams(lpImage);
		}
	}

}
