/*
 * A first-run guide screen: a fullscreen, non-looping banner shows four drawables in order. The
 * user leaves by tapping the last page, swiping left far enough on the last page, or tapping the
 * skip button. Every exit path starts AccountLoginActivity, finishes this activity and stores
 * false under "isFirst" through SharedUtils. Each page's image is drawn by an ImageHolderView,
 * which loads it through Glide.
 */
package com.le.xuanyuantong.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.util.SharedUtils;

import java.util.Arrays;

public class GuideActivity extends Activity {

    @Bind(R.id.banner_home)
    ConvenientBanner banner_home;

    @Bind(R.id.iv_skip)
    ImageView ivSkip;

    /**
     * Page order follows this array. The last index (3 here) is the one both the swipe handler and
     * the click handler test for.
     */
    private Integer[] pics = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide_3,
            R.drawable.guide4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only on API levels above 19 is the status bar also made translucent.
        if (Build.VERSION.SDK_INT > 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_guide);
        // Binding has to come after setContentView, so that the generated binder finds banner_home
        // and ivSkip in the inflated layout.
        ButterKnife.bind(this);

        //创建轮播-图片
        banner_home.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, Arrays.asList(pics))
                .setCanLoop(false);

        // Looping is off, so the last page is a real end. This touch listener relies on that to
        // turn a further left swipe into leaving the guide.
        banner_home.getViewPager().setOnTouchListener(new View.OnTouchListener() {
            // lastX holds the x of the latest ACTION_DOWN, and later MOVE events of the same
            // gesture compare against it.
            int lastX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getX();
                        break;
                    // For example, a down at x=800 and a move at x=560 give 240 > 200, so on the
                    // last page login opens. The isFinishing() check stops later MOVE events of
                    // the same gesture from launching login again after finish().
                    case MotionEvent.ACTION_MOVE:
                        //移动处理
                        if (lastX - event.getX() > 200 &&
                                banner_home.getCurrentItem() == pics.length - 1 && !isFinishing()) { //手指向左滑
                            startActivity(new Intent(GuideActivity.this, AccountLoginActivity.class));
                            finish();
                            SharedUtils.put(GuideActivity.this,
                                    "isFirst", false);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still pages
                // normally.
                return false;
            }
        });

        //监听事件
        banner_home.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == pics.length - 1) {
                    startActivity(new Intent(GuideActivity.this, AccountLoginActivity.class));
                    finish();
                    SharedUtils.put(GuideActivity.this,
                            "isFirst", false);
                }
            }
        });

        ivSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, AccountLoginActivity.class));
                finish();
                SharedUtils.put(GuideActivity.this,
                        "isFirst", false);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * The banner uses this holder. createView builds one stretched ImageView for the holder, and
     * UpdateUI loads that page's data into it.
     */
    public class ImageHolderView implements Holder<Integer> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is a drawable resource id from pics. Glide.with(activity) ties the load to this
            // activity's lifecycle.
            Glide.with(GuideActivity.this).load(data).into(imageView);
        }
    }
}
