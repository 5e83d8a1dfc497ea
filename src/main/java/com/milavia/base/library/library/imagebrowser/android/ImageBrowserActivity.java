/*
 * Full-screen pager that shows the bean list received from ImageBrowserHelper, one page fragment
 * per bean, with an index/total text indicator. onCreate reads the list and finishes immediately
 * when it is missing or empty. Otherwise it sets up the layout and calls loadImageData, which
 * restores the start index, fills the indicator and runs an enter animation. mCurrentPosition is
 * the shared state: page changes update it, and the indicator and both animation choices read the
 * bean at that index. Back presses, and taps routed here from pages, run an exit animation whose
 * listener finishes the activity.
 */
package com.milavia.base.library.library.imagebrowser.android;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.milavia.base.library.R;
import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;
import com.milavia.base.library.library.imagebrowser.bean.ImageBrowserBean;
import com.milavia.base.library.library.imagebrowser.utils.AnimationUtil;
import com.milavia.base.library.library.imagebrowser.utils.BitmapUtils;
import com.milavia.util.helper.statusbar.StatusBarHelper;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;
import com.zhihu.matisse.zoom.ImageViewTouch;

import java.util.ArrayList;

/**
 * 图片浏览器
 */
public class ImageBrowserActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        ImageViewTouch.OnImageViewTouchSingleTapListener {

    protected PreviewViewPager mViewPager;
    private TextView mIndicatorView;
    private ArrayList<ImageBrowserBean> mBrowserBeans;
    /**
     * Index of the visible page; it must stay within 0 to mTotalSize-1, because the animation and
     * back paths index mBrowserBeans with it.
     */
    private int mCurrentPosition = 0;
    private int mTotalSize = 0;

    private StatusBarHelper mStatusBarHelper;
    private View mBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBrowserBeans = ImageBrowserHelper.getImageList(getIntent());
        mTotalSize = mBrowserBeans == null ? 0 : mBrowserBeans.size();
        if (mTotalSize == 0) {
            // Finishes before setContentView, so no views, helper or listeners are set up; this is
            // why onDestroy null-checks each field.
            super.finish();
            return;
        }

        mStatusBarHelper = new StatusBarHelper(this);
        mStatusBarHelper.setScreenFullStatusBar(this);
        setContentView(R.layout.resource_image_browser_activity_layout);

        findViewById(R.id.base_library_image_browser_root);
        mBackView = findViewById(R.id.base_library_image_back);
        mIndicatorView = findViewById(R.id.base_library_image_browser_indicator);
        mViewPager = findViewById(R.id.base_library_image_browser_viewpager);
        mViewPager.addOnPageChangeListener(this);
        loadImageData();
    }

    private void loadImageData() {
        // The adapter is set before setCurrentItem, since the pager cannot move to a page while it
        // has no adapter.
        mViewPager.setAdapter(new ImageBrowserPagerAdapter(getSupportFragmentManager(), mBrowserBeans));
        mCurrentPosition = getIntent().getIntExtra(ImageBrowserHelper.KEY_BEAN_LIST_POSI, mCurrentPosition);
        // Clamps again for launchers that bypass the helper: with 5 items, 9 becomes 4 and -1
        // becomes 0.
        mCurrentPosition = Math.max(0, mCurrentPosition);
        if (mCurrentPosition >= mTotalSize) {
            mCurrentPosition = mTotalSize - 1;
        }

        mViewPager.setCurrentItem(mCurrentPosition);
        notifyIndicatorView();
        // The bean on the starting page decides the entry: the rect-based animation when isAnim is
        // true, otherwise AnimationUtil's default enter animation.
        if (mBrowserBeans.get(mCurrentPosition).isAnim()) {
            startImgAnim();
        } else {
            AnimationUtil.startEnterDefaultAnim(this, mViewPager, mBackView);
        }
    }

    private void notifyIndicatorView() {
        // Shows a one-based position over the total; for example, index 2 of 5 reads 3/5.
        mIndicatorView.setText(String.format("%s/%s", String.valueOf(mCurrentPosition + 1), String.valueOf(mTotalSize)));
    }

    @Override
    public void onSingleTapConfirmed() {
        onBackPressed();
    }

    /**
     * This form takes a View argument so it can serve as a click handler, and it runs the same
     * exit logic.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly: the exit animation runs first, and finishAnimListener
        // finishes the activity when it ends.
        boolean isAnim = mBrowserBeans.get(mCurrentPosition).isAnim();
        if (isAnim) {
            startExitAnim();
        } else {
            AnimationUtil.startExitDefaultAnim(this, mViewPager, mBackView, finishAnimListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }

        if (mBrowserBeans != null) {
            mBrowserBeans.clear();
            mBrowserBeans = null;
        }

        if (mStatusBarHelper != null) {
            mStatusBarHelper.onDestroy();
            mStatusBarHelper = null;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // Keeps mCurrentPosition on the visible page, so back uses that page's bean for the exit
        // animation.
        mCurrentPosition = index;
        notifyIndicatorView();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void startImgAnim() {
        // The start scale comes from BitmapUtils.getOriginalScale for the current bean; no
        // listener is passed because nothing has to follow the entry animation.
        AnimationUtil.startEnterAnim(this, mViewPager, mBackView,
                BitmapUtils.getOriginalScale(this, mBrowserBeans.get(mCurrentPosition)),
                mBrowserBeans.get(mCurrentPosition), null);
    }

    public void startExitAnim() {
        AnimationUtil.startExitAnim(this, mViewPager, mBackView,
                BitmapUtils.getOriginalScale(this, mBrowserBeans.get(mCurrentPosition)),
                mBrowserBeans.get(mCurrentPosition), finishAnimListener);
    }

    /**
     * This listener is the only place the animated exits finish the activity; a cancelled
     * animation leaves it open.
     */
    private Animator.AnimatorListener finishAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ImageBrowserActivity.super.finish();
            // 禁用默认的窗口切换效果
            ImageBrowserActivity.super.overridePendingTransition(0, 0);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
}
